package com.quavovo.solrivo.live

import com.quavovo.solrivo.live.bean.LiveRoomStatus
import com.quavovo.solrivo.live.bean.SerInfo

// The room screen reads the status through getters named after its fields.
fun LiveRoomStatus.getMedia_sdk(): String = media_sdk
fun LiveRoomStatus.is_office(): Boolean = is_office
fun LiveRoomStatus.getConn_uid(): Int = conn_uid
fun LiveRoomStatus.getAnchor(): Int = anchor
fun LiveRoomStatus.getToken(): String = token
fun LiveRoomStatus.getChannelName(): String = channelName
fun LiveRoomStatus.getSvr_info(): SerInfo = svr_info
