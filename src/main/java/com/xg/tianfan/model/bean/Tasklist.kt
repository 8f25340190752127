/*
 * Holds five non-null string fields as an immutable record; price is stored as text, not a number.
 */
package com.xg.tianfan.model.bean

data class Tasklist(
    val description: String,
    val price: String,
    val thumb: String,
    val title: String,
    val top_top: String
)
