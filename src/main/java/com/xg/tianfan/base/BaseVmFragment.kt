/*
 * Fragment base that inflates layoutRes() and, once the view exists, gets a fragment-scoped view
 * model and runs initView, observe and initData in that order.
 */
package com.xg.tianfan.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    protected lateinit var mViewModel: VM

    abstract fun layoutRes(): Int

    abstract fun viewModelClass(): Class<VM>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mViewModel is only set here, so reading it before onViewCreated throws an uninitialized
        // lateinit error.
        mViewModel = ViewModelProvider(this).get(viewModelClass())
        initView()
        observe()
        initData()
    }

    open fun initView() {}

    open fun observe() {}

    open fun initData() {}
}
