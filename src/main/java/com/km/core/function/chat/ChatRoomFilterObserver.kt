/*
 * Suspends while collecting RedPacketEvents.events, passing each entry to ChatRoomFilterCollector,
 * which acts only on chat-room entries.
 */
package com.km.core.function.chat

import kotlinx.coroutines.CoroutineScope
import redpacket2.RedPacketEvents

class ChatRoomFilterObserver(
    private val activity: ChatRoomActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        RedPacketEvents.events.collect(
            ChatRoomFilterCollector(activity)
        )
    }
}
