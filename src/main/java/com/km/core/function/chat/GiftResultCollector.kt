/*
 * Handles gift result snapshots whose code matches the current room id and ignores them while room
 * info is null. Two specific counts toggle an entrance view, and any snapshot with extra data is
 * reported as a back_gift event.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import app.report.SensorsTracker
import config2.ConfigSnapshot

internal class GiftResultCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as ConfigSnapshot
        val roomId = activity.getChatRoomViewModel().getRoomInfo()?.roomId
        // Only results for the current room are handled
        if (roomId != null && data.code == roomId) {
            // Count 6006008 calls the entrance with false and 6006009 with true; any other count
            // shows nothing.
            when (data.count) {
                6006008, 6006009 -> {
                    activity.showWelviLioEntranceFrom(data.count == 6006009)
                }
            }
            // Tracking runs for every count: count 0 reports result 1, and any other count, such
            // as 6006008, reports 3.
            data.extra?.let { giftType ->
                SensorsTracker.trackEventPairs(
                    "back_gift",
                    "backGiftType" to giftType.toInt(),
                    "backGiftResult" to if (data.count != 0) 3 else 1
                )
            }
        }
    }
}
