/*
 * Coroutine body that collects non-null ids from MessageRelay.messageFlow into a
 * ScrollToMessageCollector, skipping the nulls that the collector sends back.
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import app.state.MessageRelay

class ScrollToMessageLambda internal constructor(private val fragment: ChatMsgListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        MessageRelay.messageFlow.filterNotNull().collect(ScrollToMessageCollector(fragment))
    }
}
