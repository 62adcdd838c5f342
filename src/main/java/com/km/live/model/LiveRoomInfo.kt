package com.km.live.model

import app.room.RoomSetting
import com.km.core.room.model.RoomWishGiftNetItem
import java.io.Serializable
import kf.c_2

/**
 * liveConnectorStatus, roomPendant and roomListPendant have no defaults and must always be passed;
 * pkRid falls back to 0 rather than null, unlike the other optional fields.
 */
data class LiveRoomInfo(
    @c_2("uid") val uid: Int? = null,
    @c_2("rname") val rname: String? = null,
    @c_2("cover") val cover: String? = null,
    @c_2("text_mode") val textMode: Int? = null,
    @c_2("locked") val locked: Boolean? = null,
    @c_2("tag") val tag: RoomTag? = null,
    @c_2("ip_country") val ipCountry: String? = null,
    @c_2("live_notice") val liveNotice: String? = null,
    @c_2("bulletin") val bulletin: String? = null,
    @c_2("live_notice_status") val liveNoticeStatus: Boolean? = null,
    @c_2("live_connecteor_status") val liveConnectorStatus: Int,
    @c_2("pk_rid") val pkRid: Int = 0,
    @c_2("wish_gifts") val wishGifts: List<RoomWishGiftNetItem>? = null,

    @c_2("roomPendant") val roomPendant: RoomSetting.RoomDecorationItem?,
    @c_2("roomListPendant") val roomListPendant: RoomSetting.RoomDecorationItem?
) : Serializable
