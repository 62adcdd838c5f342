/*
 * Ignores the emitted number and starts the activity's loadJob if one exists.
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class CountdownStartListener(private val activity: TimIMChatActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val job = activity.loadJob
        job?.start()
    }
}
