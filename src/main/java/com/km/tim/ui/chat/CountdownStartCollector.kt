/*
 * Starts the chat activity's loadJob each time a non-null integer arrives on the app-wide message
 * flow.
 */
package com.km.tim.ui.chat

import app.im3.ImMessageFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

class CountdownStartCollector(private val activity: TimIMChatActivity) {
    suspend fun CoroutineScope.collectCountdown() {
        ImMessageFlow.integerFlow.filterNotNull().collect(CountdownStartListener(activity))
    }
}
