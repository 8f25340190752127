/*
 * One hot-list entry: description, head image, reward and user nickname.
 */
package com.xg.tianfan.model.bean

data class Hotlist(
    val description: String,
    val head_img: String,
    val reward: String,
    val user_nickname: String
)
