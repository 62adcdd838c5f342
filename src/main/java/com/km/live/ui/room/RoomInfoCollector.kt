/*
 * Wraps room info in RoomInfoSource, drops consecutive duplicates, and delivers the rest to
 * RoomInfoSink.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 房间信息收集器
 */
internal suspend fun LiveHostFragment.collectRoomInfo() {
    val flow = RoomInfoSource(getLiveViewModelOf().roomInfo).distinctUntilChanged()
    flow.collect(RoomInfoSink(this))
}
