/*
 * Fragment that only inflates fragment_me through the Fragment layout constructor; newInstance
 * takes no arguments.
 */
package com.xg.tianfan.ui.main.me

import androidx.fragment.app.Fragment
import com.xg.tianfan.R

class MeFragment : Fragment(R.layout.fragment_me) {

    companion object {
        @JvmStatic
        fun newInstance() = MeFragment()
    }
}
