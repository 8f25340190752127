/*
 * Holds about_money, coin and head_img as non-null strings; coin is stored as text rather than a
 * number.
 */
package com.xg.tianfan.model.bean

data class Userinfo(
    val about_money: String,
    val coin: String,
    val head_img: String
)
