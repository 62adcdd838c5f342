/*
 * Coroutine body that feeds non-null IntimacyFlow messages to a TipsMessageCollector; the null it
 * emits after each item is filtered out.
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import app.util.IntimacyFlow

class TipsCollectLambda internal constructor(private val fragment: ChatMsgListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        IntimacyFlow.instance.intimacyMsgFlow.filterNotNull().collect(TipsMessageCollector(fragment))
    }
}
