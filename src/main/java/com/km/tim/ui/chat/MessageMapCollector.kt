package com.km.tim.ui.chat

import app.flow.g_2
import j5.d_2

/**
 * Forwards, for each upstream item, the value stored under the fragment's key.
 */
class MessageMapCollector<T>(
    private val collector: g_2<Boolean?>,
    private val fragment: ChatMsgListFragment,
) : g_2<T> {

    override suspend fun emit(value: T) {
        // giftTipCallbackValue must be set before the first item arrives, or the !! throws.
        collector.emit((value as d_2).b(fragment.giftTipCallbackValue!!))
    }
}
