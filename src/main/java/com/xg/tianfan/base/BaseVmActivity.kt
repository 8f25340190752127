/*
 * Adds a view model to BaseActivity: after the layout is set, onCreate fetches the view model
 * scoped to this activity, then calls initView and observe in that order.
 */
package com.xg.tianfan.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {

    protected lateinit var mViewModel: VM

    abstract fun viewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(viewModelClass())
        initView()
        observe()
    }

    open fun initView() {}

    open fun observe() {}
}
