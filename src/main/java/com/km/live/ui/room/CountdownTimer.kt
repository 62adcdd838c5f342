/*
 * Mirrors each tick of an Android CountDownTimer into freeTaskState as whole seconds, ending at
 * zero.
 */
package com.km.live.ui.room

import android.os.CountDownTimer

class CountdownTimer(
    private val room: RoomViewModel,
    countdown: Long,
    interval: Long
) : CountDownTimer(countdown, interval) {

    override fun onFinish() {
        room.freeTaskState().setCount(0)
    }

    override fun onTick(remaining: Long) {
        // Truncates, so 2999 ms left shows 2.
        room.freeTaskState().setCount((remaining / 1000L).toInt())
    }
}
