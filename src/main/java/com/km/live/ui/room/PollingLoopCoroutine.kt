/*
 * Calls pollOnce after each delay and rereads pollIntervalMillis every round, so changes to the
 * ref apply from the next cycle.
 */
package com.km.live.ui.room

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun RoomViewModel.pollingLoop(pollIntervalMillis: Ref.LongRef) {
    try {
        while (true) {
            delay(pollIntervalMillis.element)
            pollOnce()
        }
    } catch (e: Exception) {
        // polling stops on the first failure
    }
}
