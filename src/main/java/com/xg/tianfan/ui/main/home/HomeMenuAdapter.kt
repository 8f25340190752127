/*
 * Binds each Navlist to a rounded card. The card's background and text colors come from the item's
 * color strings, and the adapter then sets the title, description and icon image.
 */
package com.xg.tianfan.ui.main.home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xg.tianfan.R
import com.xg.tianfan.ext.loadImage
import com.xg.tianfan.model.bean.Navlist

class HomeMenuAdapter :
    BaseQuickAdapter<Navlist, BaseViewHolder>(R.layout.recycle_item_home_menu) {

    override fun convert(holder: BaseViewHolder, item: Navlist) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = dip2px(context, 10.0f).toFloat()
        // bg_color is parsed first. If it fails to parse, neither the background color nor the
        // text colors are set. If only text_color fails, the background is colored but the text
        // keeps its default color.
        try {
            gradientDrawable.setColor(Color.parseColor(item.bg_color))
            holder.setTextColor(R.id.tv_name, Color.parseColor(item.text_color))
            holder.setTextColor(R.id.tv_des, Color.parseColor(item.text_color))
        } catch (e: Exception) {
        }

        holder.itemView.background = gradientDrawable
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_des, item.desc)

        holder.getView<ImageView>(R.id.iv_icon).loadImage(item.thumb)
    }

    /**
     * Scales by screen density and rounds to the nearest pixel; for example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
