/*
 * Holds one video's id, title and file and image URL strings as an immutable value.
 */
package com.xg.tianfan.model.bean

data class PetVideoBean(
    val file_url: String,
    val id: Int,
    val img_url: String,
    val title: String
)
