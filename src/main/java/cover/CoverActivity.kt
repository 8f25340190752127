/*
 * Shows four screens behind a bottom navigation bar, keeping one instance of each and switching
 * between them by hiding and showing instead of replacing. onCreate builds the item-to-fragment
 * map and the selection listener first. On a fresh start it then selects home, which runs the
 * listener and adds the first fragment. A back press closes the activity only when it follows a
 * previous back press within two seconds.
 */
package cover

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xg.tianfan.R
import com.xg.tianfan.ext.showToast
import cover.fragment.CoverFourFragment
import cover.fragment.CoverOneFragment
import cover.fragment.CoverThreeFragment
import cover.fragment.CoverTwoFragment

class CoverActivity : AppCompatActivity() {
    /**
     * Menu item id to fragment, filled in initView before the listener is attached, so
     * showFragment never sees it uninitialized.
     */
    private lateinit var fragments: Map<Int, Fragment>
    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows the toast.
     */
    private var previousTimeMillis: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cover)
        initView()
        // After recreation the FragmentManager restores the added fragments and their hidden
        // state, so no selection is forced.
        if (savedInstanceState == null) {
            val bottomNav = findViewById<BottomNavigationView>(R.id.bnv_cover)
            bottomNav.selectedItemId = R.id.cover_home
        }
    }

    private fun initView() {
        fragments = mapOf(
            R.id.cover_home to createFragment(CoverOneFragment::class.java),
            R.id.cover_nav_room to createFragment(CoverTwoFragment::class.java),
            R.id.cover_nav_album to createFragment(CoverThreeFragment::class.java),
            R.id.cover_me to createFragment(CoverFourFragment::class.java),
        )
        val bottomNav = findViewById<BottomNavigationView>(R.id.bnv_cover)
        bottomNav.setOnItemSelectedListener {
            showFragment(it.itemId)
            true
        }
    }

    private fun createFragment(clazz: Class<out Fragment>): Fragment {
        // Reuses a fragment of the exact class the FragmentManager already holds, for example one
        // restored after recreation, so a second copy is not added.
        val fragment = supportFragmentManager.fragments.firstOrNull {
            it.javaClass == clazz
        }
        if (fragment != null) return fragment
        return when (clazz) {
            CoverOneFragment::class.java -> CoverOneFragment.newInstance()
            CoverTwoFragment::class.java -> CoverTwoFragment.newInstance()
            CoverThreeFragment::class.java -> CoverThreeFragment.newInstance()
            CoverFourFragment::class.java -> CoverFourFragment.newInstance()
            else -> throw IllegalArgumentException("argument ${clazz.simpleName} is illegal")
        }
    }

    private fun showFragment(menuItemId: Int) {
        // Only fragments from this map count, so an unrelated visible fragment is never hidden.
        val visibleFragment = supportFragmentManager.fragments.firstOrNull {
            it.isVisible && fragments.values.contains(it)
        }
        val targetFragment = fragments[menuItemId]
        val transaction = supportFragmentManager.beginTransaction()
        if (visibleFragment != null && visibleFragment.isVisible) {
            transaction.hide(visibleFragment)
        }
        // An id missing from the map gives null, and the transaction then only hides the current
        // fragment.
        targetFragment?.also {
            // Each fragment is added once into fl_cover and later only shown again, which keeps
            // its view and state.
            if (it.isAdded) {
                transaction.show(it)
            } else {
                transaction.add(R.id.fl_cover, it)
            }
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        val time = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 (1500
        // apart) exits; a press at 12500 instead shows the toast again.
        if (time - previousTimeMillis < 2000L) {
            super.onBackPressed()
        } else {
            showToast(R.string.press_again_to_exit)
            previousTimeMillis = time
        }
    }

    override fun onDestroy() {
        findViewById<BottomNavigationView>(R.id.bnv_cover).clearAnimation()
        super.onDestroy()
    }
}
