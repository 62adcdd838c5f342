/*
 * Turns a flow of room info into a flow of lock flags by wrapping each downstream collector in a
 * LockStateMapper.
 */
package com.km.live.ui.room

import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockStateFlowMapper(
    private val upstream: Flow<LiveRoomInfo?>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {

        upstream.collect(
            LockStateMapper(collector)
        )
    }
}
