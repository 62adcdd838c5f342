/*
 * Waits fifteen seconds, then clears the controller's loading flag.
 */
package app.liveroom

import kotlinx.coroutines.delay

class DelayedPanelHide {
    suspend operator fun invoke() {
        val ctrl = LiveRoomController.instance
        delay(15_000)
        ctrl.loading = false
    }
}
