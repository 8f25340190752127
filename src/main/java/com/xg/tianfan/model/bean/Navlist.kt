/*
 * Navigation entry: colours, thumbnail, title, description and task type.
 */
package com.xg.tianfan.model.bean

data class Navlist(
    val bg_color: String,
    val desc: String,
    val task_type: String,
    val text_color: String,
    val thumb: String,
    val title: String
)
