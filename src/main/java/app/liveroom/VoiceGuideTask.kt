/*
 * When the last voice guide was not today and the user is not the room owner, waits thirty seconds
 * and then for the controller's readiness. It then reports a voice_guide exposure and sends a
 * system message of type 11.
 */
package app.liveroom

import app.report.ExposureAction
import app.report.SensorsTracker
import app.room.role.RoomRole
import app.util.TimeFormatter
import com.km.core.room.model.LiveMsgItem
import kotlinx.coroutines.delay

class VoiceGuideTask {
    suspend operator fun invoke() {
        val ctrl = LiveRoomController.instance
        val lastTips = ctrl.fetchLastVoiceGuideTime()
        if (!TimeFormatter.isSameDay(lastTips) && ctrl.viewState.roomData.role != RoomRole.RoomOwner) {
            delay(30_000)
            ctrl.awaitVoiceGuideReady()
            val item = LiveMsgItem().apply { type = 11 }
            SensorsTracker.trackEventPairs(
                "voice_guide", "eventAction" to ExposureAction.SHOW.code
            )
            ctrl.sendSystemMessage(item)
        }
    }
}
