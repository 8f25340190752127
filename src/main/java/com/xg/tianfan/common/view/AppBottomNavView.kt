/*
 * A frame holding the bottom navigation layout.
 */
package com.xg.tianfan.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xg.tianfan.R

class AppBottomNavView(context: Context) : FrameLayout(context) {

    // 定义5个导航栏按钮
    private val NAV_COUNT = 5

    constructor(context: Context, attrs: AttributeSet): this(context){
        // Only this XML constructor inflates the layout, attaching it as this frame's child; the
        // primary constructor leaves the frame empty.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_nav, this, true)
    }


}
