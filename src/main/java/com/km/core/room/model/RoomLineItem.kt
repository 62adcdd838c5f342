/*
 * Holds one entry of a line list as parsed by Gson; each property is bound to its JSON key by its
 * SerializedName annotation, and the class is Serializable so it can be passed whole.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys, as fansLevel reads fansLv; only the String fields
 * are nullable.
 */
data class RoomLineItem(
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("mic_mute_op_admin")
    val micMuteOpAdmin: Int,
    @SerializedName("headImg")
    val headImg: String?,
    @SerializedName("nick")
    val nick: String?,
    @SerializedName("fansIcon")
    val fansIcon: String?,
    @SerializedName("fansName")
    val fansName: String?,
    @SerializedName("fansBackground")
    val fansBackground: String?,
    @SerializedName("fansLv")
    val fansLevel: Int,
    @SerializedName("guardLv")
    val guardLv: Int,
    @SerializedName("mode")
    val mode: Int
) : Serializable
