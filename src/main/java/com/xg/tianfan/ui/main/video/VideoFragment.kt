/*
 * Fragment that only shows fragment_video via the layout constructor; newInstance passes no
 * arguments.
 */
package com.xg.tianfan.ui.main.video

import androidx.fragment.app.Fragment
import com.xg.tianfan.R

class VideoFragment : Fragment(R.layout.fragment_video) {

    companion object {
        @JvmStatic
        fun newInstance() = VideoFragment()
    }
}
