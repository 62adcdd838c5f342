/*
 * Turns a flow of join-room results into a Boolean flow of each result's isFan value by wrapping
 * the downstream collector in FanMapCollector when collection starts.
 */
package com.km.live.ui.room

import com.km.live.model.LiveJoinRoomResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * FanFlow —— LiveJoinRoomResult 到 isFan 的 map operator。
 */
internal class FanFlow(
    private val upstream: Flow<LiveJoinRoomResult>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FanMapCollector(collector))
    }
}
