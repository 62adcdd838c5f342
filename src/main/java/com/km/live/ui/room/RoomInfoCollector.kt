package com.km.live.ui.room

import app.flow.h_2

/**
 * 房间信息收集器
 */
internal suspend fun LiveHostFragment.collectRoomInfo() {
    val flow = h_2.m(RoomInfoSource(getLiveViewModelOf().roomInfo()))
    // Suspends until the flow completes, and each room info value goes to RoomInfoSink.
    flow.collect(RoomInfoSink(this))
}
