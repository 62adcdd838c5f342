package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(private val room: RoomViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onFlagChanged(value)
    }

    private suspend fun onFlagChanged(flag: Boolean) {
        // This runs inside collection, so the next flag waits until applyFlag returns.
        room.applyFlag(flag)
    }
}
