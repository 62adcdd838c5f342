/*
 * Each access builds a new collector; a true value flags the room manager for refresh, and false
 * is ignored.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector
import app.liveroom2.LiveRoomManager

val RoomViewModel.enableSink: FlowCollector<Boolean>
    get() = FlowCollector { isPause ->
        if (isPause) {
            LiveRoomManager.instance.setNeedsRefresh(true)
        }
    }
