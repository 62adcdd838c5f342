/*
 * Decrements the room countdown once per second while it is positive, then sets it to null.
 */
package app.liveroom

import kotlinx.coroutines.delay

class CountdownTask {
    suspend operator fun invoke() {
        val ctrl = LiveRoomController.instance
        while ((ctrl.viewState.roomData.countdown?.state ?: 0) > 0) {
            delay(1000)
            ctrl.viewState.roomData.countdown?.let { it.state-- }
        }
        ctrl.viewState.roomData.countdown = null
    }
}
