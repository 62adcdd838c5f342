package com.km.live.ui.room

import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.flow.FlowCollector
import redpacket2.RedPacketEntry

class RoomEventCollector(private val fragment: LiveHostFragment) : FlowCollector<RedPacketEntry> {

    override suspend fun emit(value: RedPacketEntry) {
        handleRoomEvent(value)
    }

    private suspend fun handleRoomEvent(event: RedPacketEntry) {
        // Only entries whose sequence equals the Live room code add a comment.
        if (event.sequence == RoomTypeEnum.Live.code) {
            fragment.getCommentManager().addComment(event.source, true)
        }
    }
}

class RoomEventFlowCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        // Runs until the event flow ends or the calling coroutine is cancelled.
        state.roomFlows().getEventFlow().collect(state.eventSink)
    }
}
