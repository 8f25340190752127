/*
 * Loads home data through the repository inside launch and posts it to homeBean for observers,
 * then clears refreshStatus.
 */
package com.xg.tianfan.ui.main.home

import androidx.lifecycle.MutableLiveData
import com.xg.tianfan.base.BaseViewModel
import com.xg.tianfan.model.bean.HomeBean

class HomeViewModel : BaseViewModel() {

    private val homeRepository by lazy {
        HomeRepository()
    }

    var homeBean = MutableLiveData<HomeBean>()

    var refreshStatus = MutableLiveData<Boolean>()

    fun getHomeData() {
        launch({
            homeBean.value = homeRepository.getHomeData()
            refreshStatus.value = false
        }, {
            // The second block also clears refreshStatus, so it ends false whichever block runs.
            refreshStatus.value = false
        })
    }
}
