/*
 * Closes the chat when the emitted number's text equals userId, e.g. 42 matches "42".
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class IntimacyFinishListener(private val activity: TimIMChatActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (activity.userId.equals(value.toString())) {
            activity.finish()
        }
    }
}
