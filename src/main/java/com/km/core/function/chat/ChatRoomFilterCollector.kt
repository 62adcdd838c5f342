/*
 * Receives red packet entries and hands the source of each entry whose sequence equals the chat
 * room type code to vapHelper with priority.
 */
package com.km.core.function.chat

import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.flow.FlowCollector
import redpacket2.RedPacketEntry

class ChatRoomFilterCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<RedPacketEntry> {
    suspend fun handleRoomUpdate(entry: RedPacketEntry) {
        // Entries carrying any other room type code are dropped without effect.
        if (entry.sequence == RoomTypeEnum.Chat.code) {
            activity.vapHelper.addWithPriority(entry.source, true)
        }
    }

    override suspend fun emit(value: RedPacketEntry) {
        handleRoomUpdate(value)
    }
}
