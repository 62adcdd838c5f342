/*
 * Forwards each room info downstream as its locked flag, sending null when the room info itself is
 * null.
 */
package com.km.live.ui.room

import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class LockStateMappingCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<LiveRoomInfo?> {
    override suspend fun emit(value: LiveRoomInfo?) {
        collector.emit(value?.locked)
    }
}
