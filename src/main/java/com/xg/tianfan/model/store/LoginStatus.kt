/*
 * Treats the user as logged in when the stored profile decodes to a non-null object.
 */
package com.xg.tianfan.model.store

fun isLogin() = UserInfoStore.getUserInfo() != null
