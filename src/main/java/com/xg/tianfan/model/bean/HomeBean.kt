/*
 * Home endpoint payload: hot, navigation and task lists plus user info.
 */
package com.xg.tianfan.model.bean

data class HomeBean(
    val hotlist: List<Hotlist>,
    val navlist: List<Navlist>,
    val tasklist: List<Tasklist>,
    val userinfo: Userinfo
)
