/*
 * Inflates fragment_welfare and nothing more; newInstance creates it with no arguments.
 */
package com.xg.tianfan.ui.main.welfare

import androidx.fragment.app.Fragment
import com.xg.tianfan.R

class WelfareFragment : Fragment(R.layout.fragment_welfare) {

    companion object {
        @JvmStatic
        fun newInstance() = WelfareFragment()
    }
}
