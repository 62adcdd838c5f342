package com.km.tim.ui.chat

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards, for each upstream item, the value stored under the fragment's key.
 */
class MessageMapCollector<T>(
    private val collector: FlowCollector<Boolean?>,
    private val fragment: ChatMsgListFragment,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // giftTipCallbackValue must be set before the first item arrives, or the !! throws.
        collector.emit((value as Preferences)[fragment.giftTipCallbackValue!!])
    }
}
