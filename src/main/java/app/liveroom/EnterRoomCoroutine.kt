/*
 * Tries to enter a room and reports the outcome: run awaits LiveRoomController.enterRoom, then on
 * success tracks the entry and notifies the controller before calling the optional callback, or on
 * failure notifies the controller first and then calls onFailure.
 */
package app.liveroom

import app.fans2.ExitCallback
import app.gift.event.BarrageNotice
import app.report.EnterSource
import app.report.SensorsTracker
import com.km.core.function.room_common.RoomTypeEnum

class EnterRoomCoroutine(
    val roomId: Int,
    val password: String,
    val enterSource: Int,
    val callback: ExitCallback?,
) {
    suspend fun run() {
        val success = LiveRoomController.instance.enterRoom(roomId = roomId, password = password)
        if (success) {
            SensorsTracker.trackEventPairs(
                "click_enter_room",
                "liveRid" to roomId,
                "liveMode" to RoomTypeEnum.Chat.code,
                "enterRoomSource" to enterSource,
            )
            LiveRoomController.instance.onEnterSuccess()
            callback?.onSuccess()
        } else {
            LiveRoomController.instance.onEnterFailed()
            // Only entries from the around-page floating view also emit a BarrageNotice when entry
            // fails.
            if (enterSource == EnterSource.AROUND_PAGE_FLOATING_VIEW.value) {
                LiveRoomController.roomEvents().emit(BarrageNotice)
            }
            callback?.onFailure()
        }
    }
}
