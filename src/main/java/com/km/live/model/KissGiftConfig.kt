package com.km.live.model

import java.io.Serializable
import kf.c_2

/**
 * Every field is nullable but has no default, so every argument must be passed when built in code,
 * and readers must null-check each value.
 */
data class KissGiftConfig(
    @c_2("animation_type") val animation_type: Int?,
    @c_2("diamonds") val diamonds: Int?,
    @c_2("id") val id: Int?,
    @c_2("price") val price: Int?,
    @c_2("type") val type: Int?,
    @c_2("updated_at") val updated_at: Int?,
    @c_2("weight") val weight: Int?,
    @c_2("web_vap_mp4") val web_vap_mp4: String?,
    @c_2("web_vap_json") val web_vap_json: String?,
    @c_2("web_preview_url") val web_preview_url: String?,
    @c_2("resource_url") val resource_url: String?,
    @c_2("preview_url") val preview_url: String?,
    @c_2("name") val name: String?,
    @c_2("image") val image: String?,
    @c_2("currency") val currency: String?,
    @c_2("badge_url") val badge_url: String?,

    ) : Serializable
