/*
 * Holds one sticker as Gson reads it, with the JSON fields kept private behind getters, plus a
 * selection flag and usage count held in Compose state so UI can change and observe them after
 * parsing. toFuTool builds an FUTool of kind 2 that carries the resource URL, with a null id
 * becoming 0.
 */
package com.km.core.function.live.sticker

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.google.gson.annotations.SerializedName
import com.km.core.model.FUTool

data class StickerBean(
    @SerializedName("charmLimit") private val charmLimit: Int? = 0,
    @SerializedName("createTime") private val createTime: Int? = 0,
    @SerializedName("id") private val id: Int? = 0,
    @SerializedName("previewImg") private val previewImg: String? = null,
    @SerializedName("resourceUrl") private val resourceUrl: String? = null,
    @SerializedName("sort") private val sort: Int? = 0,
    @SerializedName("status") private val status: Int? = 0,
    @SerializedName("type") private val type: Int? = 0,
) {
    companion object {
        /**
         * A placeholder with id -1 and type 1, usage count 1 and deselected, since every new bean
         * starts selected.
         */
        fun createDefault(): StickerBean = StickerBean(id = -1, type = 1).apply {
            usageCount = 1
            setSelected(false)
        }
    }

    /**
     * Declared in the body, so this data class's equals, hashCode and copy ignore selection and
     * usage count, and a copy starts selected with count 0.
     */
    private val selectedState = mutableStateOf(true)
    private val usageCountState = mutableIntStateOf(0)

    fun getCharmLimit(): Int? = charmLimit

    var usageCount: Int
        get() = usageCountState.intValue
        set(value) {
            usageCountState.intValue = value
        }

    fun getStickerId(): Int? = id

    fun getPreviewImg(): String? = previewImg

    fun getResourceUrl(): String? = resourceUrl

    fun getType(): Int? = type

    fun isSelected(): Boolean = selectedState.value

    fun setSelected(value: Boolean) {
        selectedState.value = value
    }

    fun toFuTool(): FUTool = FUTool().apply {
        id = this@StickerBean.id?.toLong() ?: 0L
        kind = 2L
        source_img = this@StickerBean.resourceUrl
    }
}
