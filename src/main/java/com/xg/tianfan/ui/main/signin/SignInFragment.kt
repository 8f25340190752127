/*
 * Fragment whose whole behaviour is inflating fragment_sign_in; newInstance simply builds one
 * without arguments.
 */
package com.xg.tianfan.ui.main.signin

import androidx.fragment.app.Fragment
import com.xg.tianfan.R

class SignInFragment : Fragment(R.layout.fragment_sign_in) {

    companion object {
        @JvmStatic
        fun newInstance() = SignInFragment()
    }
}
