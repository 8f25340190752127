// Stand-in for UltimateBarX (not served here): statusBarOnly { transparent() } lets the content draw under a
// transparent status bar.
package com.zackratos.ultimatebarx.ultimatebarx

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity

class BarConfig(var color: Int) {
    fun transparent() {
        color = Color.TRANSPARENT
    }
}

fun FragmentActivity.statusBarOnly(block: BarConfig.() -> Unit) {
    window.statusBarColor = BarConfig(window.statusBarColor).apply(block).color
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}
