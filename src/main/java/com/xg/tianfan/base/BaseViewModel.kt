package com.xg.tianfan.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.xg.tianfan.ext.showToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    fun launch(block: suspend CoroutineScope.() -> Unit) = launch(block, {})

    // A failure (an ApiException from the server too) is shown to the user, then handed to error
    fun launch(block: suspend CoroutineScope.() -> Unit, error: suspend (Throwable) -> Unit) =
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Utils.getApp().showToast(e.message ?: e.toString())
                error(e)
            }
        }
}
