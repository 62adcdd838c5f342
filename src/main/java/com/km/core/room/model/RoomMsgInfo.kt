/*
 * Holds a set of room properties parsed by Gson and is Serializable; unlike RoomLineItem, every
 * field is nullable and defaults to null, so a payload can carry any subset of keys.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The annotation value, not the property name, must match the payload, as liveConnectorStatus
 * reads the key spelled live_connecteor_status and bulletinPic reads bulletin_pic.
 */
data class RoomMsgInfo(
    @SerializedName("rname")
    val rname: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("intro")
    val intro: String? = null,
    @SerializedName("bulletin")
    val bulletin: String? = null,
    @SerializedName("bulletin_pic")
    val bulletinPic: String? = null,
    @SerializedName("text_mode")
    val textMode: Int? = null,
    @SerializedName("locked")
    val locked: Boolean? = null,
    @SerializedName("mic_mode")
    val micMode: Int? = null,
    @SerializedName("live_connecteor_status")
    val liveConnectorStatus: Int? = null,
    @SerializedName("bg_url")
    val bgUrl: String? = null,
    @SerializedName("limits")
    val limits: LimitsBean? = null,
    @SerializedName("pendant_id")
    val pendantId: String? = null,
    @SerializedName("pendant_url")
    val pendantUrl: String? = null
) : Serializable
