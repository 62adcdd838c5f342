/*
 * Pairs the activity's latest non-null flag and mask once both flows have a value. Each pair is
 * reduced to a Boolean through HiddenFilterFlow and handed to EnabledFlagListener.
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class HiddenFilterCollector(private val activity: TimIMChatActivity) {
    suspend fun CoroutineScope.collectHidden() {
        val composed = combine(
            activity.boolStateFlow.filterNotNull(),
            activity.intStateFlow.filterNotNull()
        ) { a, b -> PairFlagsSuspend().createPair(a, b) }

        HiddenFilterFlow(composed).collect(EnabledFlagListener(activity))
    }
}
