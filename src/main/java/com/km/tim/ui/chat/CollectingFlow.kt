/*
 * Turns each Preferences emission into the Boolean stored under the fragment's
 * giftTipCallbackValue key, or null when unset, by handing collection to a MessageMapCollector.
 */
package com.km.tim.ui.chat

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectingFlow(
    private val flow: Flow<Preferences>,
    private val fragment: ChatMsgListFragment,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(MessageMapCollector(collector, fragment))
    }
}
