/*
 * Payload of login and WeChat registration, wrapping the user info.
 */
package com.xg.tianfan.model.bean

data class LoginBean(
    val userinfo: UserInfoBean
)
