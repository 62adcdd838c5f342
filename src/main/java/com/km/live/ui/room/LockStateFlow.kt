/*
 * Maps each upstream room info to its locked flag; every collect starts a fresh upstream
 * collection via LockStateMappingCollector.
 */
package com.km.live.ui.room

import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockStateFlow(private val upstream: Flow<LiveRoomInfo?>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(LockStateMappingCollector(collector))
    }
}
