/*
 * Loads a URL into an ImageView with Glide, either as-is or center-cropped with rounded corners.
 */
package com.xg.tianfan.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 加载图片
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).into(this)
}

/**
 * 加载圆角图片
 * 默认加载的图片是裁剪的，如果需要非裁剪方式，自己外部写，用法一样
 */
fun ImageView.loadRoundImage(url: String?, radius: Int = 10) {
    // RoundedCorners reads the radius as pixels, so the default of 10 means 10 px. Cropping runs
    // first, so the corners are rounded on the cropped image.
    Glide.with(context)
        .load(url).apply(
            RequestOptions()
                // 使用RequestOptions的transform方法来设置圆角
                // 注意：这里使用CenterCrop和RoundedCorners来确保图片被裁剪为圆角矩形
                // 注意：如果你需要非裁剪的圆角图片，你可以不使用CenterCrop，但图片可能会被拉伸
                .transform(CenterCrop(), RoundedCorners(radius))
        )
        .into(this)
}
