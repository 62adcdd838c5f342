/*
 * Suspends 200 ms, then rebinds every row of the live room list; cancellation during the wait
 * skips the refresh.
 */
package com.km.core.function.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.liveroom.LiveRoomController

class DelayedRefreshLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(200L)
        LiveRoomController.listAdapter().notifyDataSetChanged()
    }
}
