/*
 * Holds the chat settings returned for one conversation partner, mapped from JSON by Gson under
 * the serialized names: profile fields, blacklist flag, bubble styles, relation data and a
 * settings bitmask.
 */
package com.km.core.model

import app.evaluation.ProfileApi
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key absent from the JSON keeps null, false or 0; each bit of
 * settings is read per privacy option by ordinal.
 */
data class ChatSettingResult(
    @SerializedName("uid")
    val uid: Int? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("nick")
    val nick: String? = null,
    @SerializedName("init_text")
    val init_text: String? = null,
    @SerializedName("isBlack")
    val isBlack: Boolean? = false,
    @SerializedName("headImg")
    val headImg: String? = null,
    @SerializedName("distance")
    val distance: Long? = null,
    @SerializedName("relTypes")
    val relTypes: List<Int>? = null,
    @SerializedName("selfBubble")
    val selfBubble: String? = null,
    @SerializedName("targetBubble")
    val targetBubble: String? = null,
    @SerializedName("settings")
    val settings: Int = 0,
    @SerializedName("relation")
    val relation: ProfileApi.RelationNetBean? = null,
)
