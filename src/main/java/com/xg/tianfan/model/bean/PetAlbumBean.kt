/*
 * Data holder for one album entry, carrying just its url.
 */
package com.xg.tianfan.model.bean

data class PetAlbumBean(
    val url: String
)
