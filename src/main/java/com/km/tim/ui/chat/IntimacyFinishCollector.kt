/*
 * Sends each value of BlacklistViewModel.resultState to IntimacyFinishListener, which may close
 * this chat.
 */
package com.km.tim.ui.chat

import blacklist.BlacklistViewModel
import kotlinx.coroutines.CoroutineScope

class IntimacyFinishCollector(private val activity: TimIMChatActivity) {
    suspend fun CoroutineScope.collectFinish() {
        BlacklistViewModel.resultState.collect(IntimacyFinishListener(activity))
    }
}
