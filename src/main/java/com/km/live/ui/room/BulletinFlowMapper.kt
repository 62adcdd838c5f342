/*
 * Turns a flow of join-room results into a flow of bulletin strings by wrapping each downstream
 * collector in a BulletinMapper.
 */
package com.km.live.ui.room

import com.km.live.model.LiveJoinRoomResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BulletinFlowMapper(
    private val upstream: Flow<LiveJoinRoomResult?>
) : Flow<String?> {

    override suspend fun collect(
        collector: FlowCollector<String?>
    ) {

        // Each call to collect starts a new upstream collection, and nothing is read before that
        // call.
        upstream.collect(
            BulletinMapper(collector)
        )
    }
}
