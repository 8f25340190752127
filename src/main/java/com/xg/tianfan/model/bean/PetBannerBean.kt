/*
 * Holds three banner strings in an immutable data class, none of them nullable.
 */
package com.xg.tianfan.model.bean

data class PetBannerBean(
    val banner_1: String,
    val banner_2: String,
    val banner_3: String
)
