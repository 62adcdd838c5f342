/*
 * Loads the free-task info for the current room and shows its award and duration on the countdown
 * panel. It then drives the panel's seconds value down with an Android CountDownTimer that is
 * stored on the controller. A failure shows the error and leaves the panel alone.
 */
package app.liveroom

import android.os.CountDownTimer
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2

internal suspend fun LiveRoomController.startCountdownLambda() {
    val result = roomTaskApi().getFreeTaskInfo(
        1,
        currentRoom()?.roomId ?: 0,
    )
    if (result.isSuccess()) {
        (result as Result2.Success).value.data?.let { info ->
            roomState().info().countdownPanel().setAwardData(info.awardData)
            roomState().info().countdownPanel().setCountdownSeconds(info.duration)
            val millis = info.duration * 1000L
            val timer = object : CountDownTimer(millis, countdownInterval()) {
                override fun onTick(remaining: Long) {
                    // Integer division floors the value, so 4,999 ms left shows 4.
                    roomState().info().countdownPanel().setCountdownSeconds((remaining / 1000).toInt())
                }
                override fun onFinish() {
                    roomState().info().countdownPanel().setCountdownSeconds(0)
                }
            }
            timer.start()
            setCountdownTimer(timer)
        }
    } else {
        showError(result as Result2.Failure)
    }
}
