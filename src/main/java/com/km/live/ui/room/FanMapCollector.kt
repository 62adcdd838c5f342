/*
 * Receives each join-room result and passes only its isFan value to the wrapped Boolean collector,
 * suspending until that collector's emit returns.
 */
package com.km.live.ui.room

import com.km.live.model.LiveJoinRoomResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * FanMapCollector —— LiveJoinRoomResult 的 FlowCollector。
 */
internal class FanMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<LiveJoinRoomResult> {

    override suspend fun emit(value: LiveJoinRoomResult) {
        collector.emit(value.isFan)
    }
}
