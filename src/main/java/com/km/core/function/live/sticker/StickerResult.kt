/*
 * Gson wrapper for one page of stickers; only the list, which may be null, is exposed.
 */
package com.km.core.function.live.sticker

import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo

data class StickerResult(
    @SerializedName("list") private var list: List<StickerBean>?,
    @SerializedName("pageInfo") private var pageInfo: PageInfo?,
) {
    fun getStickers(): List<StickerBean>? = list
}
