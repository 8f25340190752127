/*
 * Holds a user's id, token, avatar and nickname as strings; sex and client_type are plain Int
 * values.
 */
package com.xg.tianfan.model.bean

data class UserInfoBean(
    val user_id: String,
    val user_token: String,
    val head_img: String,
    val user_nickname: String,
    val sex: Int,
    val client_type: Int

)
