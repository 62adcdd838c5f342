/*
 * Carries one gift's settings as read from JSON, each property bound to its snake_case key through
 * @SerializedName. Every property is nullable, so a key missing from the payload leaves that
 * property null.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals and copy cover all sixteen properties, so two configs differing only
 * in updated_at compare unequal.
 */
data class KissGiftConfig(
    @SerializedName("animation_type") val animation_type: Int?,
    @SerializedName("diamonds") val diamonds: Int?,
    @SerializedName("id") val id: Int?,
    @SerializedName("price") val price: Int?,
    @SerializedName("type") val type: Int?,
    @SerializedName("updated_at") val updated_at: Int?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("web_vap_mp4") val web_vap_mp4: String?,
    @SerializedName("web_vap_json") val web_vap_json: String?,
    @SerializedName("web_preview_url") val web_preview_url: String?,
    @SerializedName("resource_url") val resource_url: String?,
    @SerializedName("preview_url") val preview_url: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("badge_url") val badge_url: String?,

    ) : Serializable
