/*
 * Pet article, used by both the article list and detail calls.
 */
package com.xg.tianfan.model.bean

data class PetArticleBean(
    val category_id: Int,
    val id: Int,
    val img_url: String,
    val title: String,
    val body: String,
)
