/*
 * Hosts five tab fragments that the bottom navigation switches between. onCreate builds the
 * fragments once, reusing any the fragment manager already holds, and stores them in a map keyed
 * by menu item id. Each selection goes to showFragment, which hides the visible tab and shows or
 * adds the chosen one. A back press only exits if it comes within two seconds of the previous one.
 */
package com.xg.tianfan.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xg.tianfan.R
import com.xg.tianfan.base.BaseActivity
import com.xg.tianfan.ext.showToast
import com.xg.tianfan.ui.main.home.HomeFragment
import com.xg.tianfan.ui.main.me.MeFragment
import com.xg.tianfan.ui.main.signin.SignInFragment
import com.xg.tianfan.ui.main.video.VideoFragment
import com.xg.tianfan.ui.main.welfare.WelfareFragment
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Maps each bottom navigation menu item id to its tab fragment. It is filled once in onCreate
    // and read by showFragment, so it must be set before any selection event can fire.
    private lateinit var fragments: Map<Int, Fragment>

    override fun layoutRes(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        // This runs after super.onCreate, so after a recreation the fragment manager already holds
        // the restored fragments. createFragment then returns those instead of adding duplicates.
        fragments = mapOf(
            R.id.home to createFragment(HomeFragment::class.java),
            R.id.nav_welfare to createFragment(WelfareFragment::class.java),
            R.id.nav_sign_in to createFragment(SignInFragment::class.java),
            R.id.nav_video to createFragment(VideoFragment::class.java),
            R.id.mine to createFragment(MeFragment::class.java)
        )
        // Clearing the tint list lets the menu icons draw in their own colors instead of a shared
        // tint.
        bottomNavigationView.itemIconTintList = null
        // Returning true marks the tapped item as selected.
        bottomNavigationView.setOnItemSelectedListener {
            showFragment(it.itemId)
            true
        }
        // Only on a fresh start is home selected in code, which fires the listener and adds the
        // home fragment. After a recreation this is skipped, so the restored fragments are not
        // added again.
        if (savedInstanceState == null) {
            bottomNavigationView.selectedItemId = R.id.home
        }
    }

    private fun initStatusBar() {
        statusBarOnly {
            transparent()
        }
    }

    // A fragment matches only if its class is exactly the requested class; subclasses do not
    // match. Any class other than the five tab classes throws IllegalArgumentException.
    private fun createFragment(clazz: Class<out Fragment>): Fragment {
        val fragments = supportFragmentManager.fragments
        return fragments.firstOrNull { item ->
            item.javaClass == clazz
        } ?: when (clazz) {
            HomeFragment::class.java -> {
                HomeFragment.newInstance()
            }

            WelfareFragment::class.java -> {
                WelfareFragment.newInstance()
            }

            SignInFragment::class.java -> {
                SignInFragment.newInstance()
            }

            VideoFragment::class.java -> {
                VideoFragment.newInstance()
            }

            MeFragment::class.java -> {
                MeFragment.newInstance()
            }

            else -> {
                throw IllegalArgumentException("argument ${clazz.simpleName} is illegal")
            }
        }
    }

    // Hiding the current tab and showing the next happen in one transaction. Example: the first
    // switch from home to video hides home and adds video to the container fl. Later switches only
    // toggle visibility, so each fragment keeps its state. An id missing from the map only hides
    // the current tab.
    private fun showFragment(menuItemId: Int) {
        val fragment =
            supportFragmentManager.fragments.firstOrNull { it.isVisible && fragments.values.contains(it) }
        val showFragment = fragments[menuItemId]

        supportFragmentManager.beginTransaction().apply {
            if (fragment?.isVisible == true) {
                hide(fragment)
            }
            if (showFragment != null) {
                if (showFragment.isAdded) {
                    show(showFragment)
                } else {
                    add(R.id.fl, showFragment)
                }
            }
            commit()
        }
    }

    // Time of the last back press that showed the toast. It starts at 0, so the first press always
    // shows the toast.
    private var previousTimeMillis: Long = 0

    // A second back press within 2 seconds exits
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at 1500 ms after the toast gives 1500 < 2000 and exits. A press at 2500
        // ms shows the toast again and resets the timestamp.
        if (currentTimeMillis - previousTimeMillis < 2000) {
            super.onBackPressed()
        } else {
            showToast(R.string.press_again_to_exit)
            previousTimeMillis = currentTimeMillis
        }
    }

    override fun onDestroy() {
        bottomNavigationView.clearAnimation()
        super.onDestroy()
    }

    // Setting the selected id fires the same listener as a tap, so callers such as HomeFragment
    // can switch tabs through it.
    fun jumpVideoFragment() {
        bottomNavigationView.selectedItemId = R.id.nav_video
    }
}
