/*
 * Claims the free task for the current room, or room 0 when there is none. On success it clears
 * the countdown award, and it reports success or failure to the optional callback.
 */
package app.liveroom

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2

internal suspend fun LiveRoomController.requestSeatLambda(onResult: ((Boolean) -> Unit)?) {
    val result = roomTaskApi().recvFreeTask(
        1,
        currentRoom()?.roomId ?: 0,
    )
    if (result.isSuccess()) {
        roomState().info().countdownPanel().setAwardData(null)
        onResult?.invoke(true)
    } else {
        onResult?.invoke(false)
        showError(result as Result2.Failure)
    }
}
