/*
 * Checks that each bottom tab of the main and cover screens shows exactly one fragment of the
 * expected class, and that back needs two presses to close. Tabs are visited in the map's
 * insertion order, so each screen's home tab is selected last.
 */
package com.xg.tianfan

import android.os.SystemClock
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xg.tianfan.ui.login.LoginActivity
import com.xg.tianfan.ui.main.MainActivity
import com.xg.tianfan.ui.main.home.HomeFragment
import com.xg.tianfan.ui.main.me.MeFragment
import com.xg.tianfan.ui.main.signin.SignInFragment
import com.xg.tianfan.ui.main.video.VideoFragment
import com.xg.tianfan.ui.main.welfare.WelfareFragment
import cover.CoverActivity
import cover.fragment.CoverFourFragment
import cover.fragment.CoverOneFragment
import cover.fragment.CoverThreeFragment
import cover.fragment.CoverTwoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationTest : AppTest() {

    /**
     * Selects each tab, lets the transaction run, then requires the visible fragments to be
     * exactly the one expected class; fragments that are attached but hidden do not count.
     */
    private fun checkTabs(activity: androidx.fragment.app.FragmentActivity, nav: Int, tabs: Map<Int, Class<*>>) {
        val bottomNav = activity.findViewById<BottomNavigationView>(nav)
        tabs.forEach { (id, clazz) ->
            bottomNav.selectedItemId = id
            idleUntil { true }
            val visible = activity.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(clazz), visible.map { it.javaClass })
        }
        // one back press warns and stays, a second within 2 s closes
        activity.onBackPressed()
        // The first press only shows the press_again_to_exit toast; the second, right after it,
        // finishes the activity.
        assertEquals(activity.getString(R.string.press_again_to_exit), lastToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginScreenOpens() {
        // The phone login button must be on screen once setup has run.
        assertTrue(launch(LoginActivity::class.java).findViewById<android.view.View>(R.id.btn_phone_login).isShown)
    }

    @Test
    fun mainScreenShowsItsFiveTabs() {
        // The main screen is launched without logging in first.
        checkTabs(
            launch(MainActivity::class.java), R.id.bottomNavigationView, mapOf(
                R.id.nav_welfare to WelfareFragment::class.java,
                R.id.nav_sign_in to SignInFragment::class.java,
                R.id.nav_video to VideoFragment::class.java,
                R.id.mine to MeFragment::class.java,
                R.id.home to HomeFragment::class.java
            )
        )
    }

    @Test
    fun coverScreenShowsItsFourTabs() {
        checkTabs(
            launch(CoverActivity::class.java), R.id.bnv_cover, mapOf(
                R.id.cover_nav_room to CoverTwoFragment::class.java,
                R.id.cover_nav_album to CoverThreeFragment::class.java,
                R.id.cover_me to CoverFourFragment::class.java,
                R.id.cover_home to CoverOneFragment::class.java
            )
        )
    }
}
