/*
 * Sends each non-null intimacy message from the shared IntimacyFlow to IntimacyUpdateListener,
 * which may reload the card.
 */
package com.km.tim.ui.chat

import app.util.IntimacyFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

class IntimacyUpdateCollector(private val activity: TimIMChatActivity) {
    suspend fun CoroutineScope.collectUpdates() {
        IntimacyFlow.instance.intimacyMsgFlow.filterNotNull().collect(IntimacyUpdateListener(activity))
    }
}
