/*
 * Flow collector that copies each incoming RoomBubble into the room's current join result.
 */
package com.km.live.ui.room

import app.room.RoomBubble
import kotlinx.coroutines.flow.FlowCollector

internal class JoinResultCollector(private val room: RoomViewModel) : FlowCollector<RoomBubble> {
    override suspend fun emit(value: RoomBubble) {
        updateRoomInfo(value)
    }

    private suspend fun updateRoomInfo(result: RoomBubble) {
        val value = room.joinRoomResult.value
        // With no join result yet, the bubble is dropped and the value stays null.
        room.mutableJoinRoomResult.value = value?.copy(bubble = result)
    }
}
