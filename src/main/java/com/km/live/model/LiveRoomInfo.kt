/*
 * Describes one live room as Gson reads it through the SerializedName keys, including its name,
 * cover, notice, bulletin, tag, wish gifts and decoration items.
 */
package com.km.live.model

import app.room.RoomSetting
import com.km.core.room.model.RoomWishGiftNetItem
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * liveConnectorStatus and both pendants have no default, so Kotlin callers must pass them, while
 * pkRid falls back to 0. The JSON key read for liveConnectorStatus is live_connecteor_status, so
 * changing that annotation changes which field is filled.
 */
data class LiveRoomInfo(
    @SerializedName("uid") val uid: Int? = null,
    @SerializedName("rname") val rname: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("text_mode") val textMode: Int? = null,
    @SerializedName("locked") val locked: Boolean? = null,
    @SerializedName("tag") val tag: RoomTag? = null,
    @SerializedName("ip_country") val ipCountry: String? = null,
    @SerializedName("live_notice") val liveNotice: String? = null,
    @SerializedName("bulletin") val bulletin: String? = null,
    @SerializedName("live_notice_status") val liveNoticeStatus: Boolean? = null,
    @SerializedName("live_connecteor_status") val liveConnectorStatus: Int,
    @SerializedName("pk_rid") val pkRid: Int = 0,
    @SerializedName("wish_gifts") val wishGifts: List<RoomWishGiftNetItem>? = null,

    @SerializedName("roomPendant") val roomPendant: RoomSetting.RoomDecorationItem?,
    @SerializedName("roomListPendant") val roomListPendant: RoomSetting.RoomDecorationItem?
) : Serializable
