/*
 * Mirrors one activity record as Gson reads it from JSON, with every field nullable because any
 * key may be absent. It converts into the non-null ActivityUiItem the screen works with.
 */
package com.km.tim.ui.activity

import com.google.gson.annotations.SerializedName

data class ActivityInfo(
    @SerializedName("button_desc")
    val buttonDesc: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("jump_type")
    val jumpType: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("source_type")
    val sourceType: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("start_time")
    val startTime: Long? = null,
    @SerializedName("end_time")
    val endTime: Long? = null,
) {
    /**
     * Each missing field becomes an empty string or zero, so the UI never checks for null; for
     * example, start_time 1700000000 becomes 1700000000000, and an absent end_time becomes 0.
     */
    fun toUiItem(): ActivityUiItem = ActivityUiItem(
        buttonDesc = buttonDesc ?: "",
        id = id ?: "",
        image = image ?: "",
        jumpType = jumpType ?: "",
        position = position ?: "",
        sourceType = sourceType ?: 0,
        type = type ?: "",
        url = url ?: "",
        status = status ?: 0,
        // Times are scaled by 1000 for the UI
        startTime = (startTime ?: 0L) * 1000,
        endTime = (endTime ?: 0L) * 1000
    )
}
