/*
 * Maps each upstream room info to its cover string; every collect starts a fresh upstream
 * collection through CoverMappingCollector.
 */
package com.km.live.ui.room

import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomInfoCoverFlow(private val upstream: Flow<LiveRoomInfo?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CoverMappingCollector(collector))
    }
}
