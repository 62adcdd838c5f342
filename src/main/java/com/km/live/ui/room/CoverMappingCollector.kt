/*
 * Forwards each incoming room info downstream as its cover field; a null room info forwards null.
 */
package com.km.live.ui.room

import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class CoverMappingCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<LiveRoomInfo?> {
    override suspend fun emit(value: LiveRoomInfo?) {
        collector.emit(value?.cover)
    }
}
