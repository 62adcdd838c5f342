/*
 * Forwards each flag emitted by the collector to the view model's applyFlag.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class RoomFlagSink(private val state: RoomViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.applyFlag(value)
    }
}
