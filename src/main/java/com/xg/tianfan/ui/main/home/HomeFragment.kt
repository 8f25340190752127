/*
 * Shows the home screen: a grid of menu entries, the user's coin balance and pull-to-refresh.
 * initView wires the adapter and listeners, and initData asks the view model for data. observe
 * pushes the results into the adapter, UserInfoStore and the coin text, and it also drives the
 * refresh spinner. Menu taps are dispatched on each item's task_type string.
 */
package com.xg.tianfan.ui.main.home

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xg.tianfan.R
import com.xg.tianfan.base.BaseVmFragment
import com.xg.tianfan.model.bean.HomeBean
import com.xg.tianfan.model.bean.Navlist
import com.xg.tianfan.model.store.UserInfoStore
import com.xg.tianfan.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private lateinit var homeMenuAdapter: HomeMenuAdapter

    override fun layoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun viewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun initView() {
        super.initView()
        // The menu grid has three columns.
        rv_home_menu.layoutManager = GridLayoutManager(activity, 3)
        homeMenuAdapter = HomeMenuAdapter()
        rv_home_menu.adapter = homeMenuAdapter
        // Adapter data holds Navlist items. A task_type with no branch below does nothing.
        homeMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as Navlist
            when (item.task_type) {
                "nav_game" -> dyEarn()
                "nav_game2" -> yuwanEarn()
                "nav_video" -> jumpVideo()
                "nav_app" -> voiceEarn()
                "nav_small_game" -> gameEarn()
                "nav_task" -> syEarn()
            }
        }

        btn_novel.setOnClickListener {

        }

        // Only re-requests the data. The spinner is turned off by the refreshStatus observer, not
        // here.
        srl_home.setOnRefreshListener {
            mViewModel.getHomeData()
        }
    }

    private fun syEarn() {
    }

    private fun gameEarn() {

    }

    private fun voiceEarn() {

    }

    // Casts the host to MainActivity, so this works only when the fragment sits in that activity.
    private fun jumpVideo() {
        (activity as MainActivity).jumpVideoFragment()
    }

    private fun yuwanEarn() {

    }

    private fun dyEarn() {

    }

    override fun initData() {
        super.initData()
        mViewModel.getHomeData()
    }

    override fun observe() {
        super.observe()
        // Null results are ignored. A new list replaces the adapter contents as a whole, and the
        // coin value is saved to the store before it is shown.
        mViewModel.homeBean.observe(this) {
            it?.let {
                homeMenuAdapter.setNewInstance(it.navlist.toMutableList())
                UserInfoStore.saveUserCoin(it.userinfo.coin)
                tv_home_user_coin.text = it.userinfo.coin
            }
        }
        mViewModel.refreshStatus.observe(this) {
            srl_home.isRefreshing = it
        }
    }
}
