/*
 * Turns each preferences snapshot from the wrapped flow into the Boolean stored under the
 * activity's friendTipState key, or null when that entry is absent.
 */
package com.km.tim.ui.chat

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatBalanceFlowAdapter(
   private val flow: Flow<Preferences>,
   private val activity: TimIMChatActivity
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(it: Preferences) {
                // The key is read again for every snapshot, and a null friendTipState throws here.
                collector.emit(it[activity.friendTipState!!])
            }
        })
    }
    
}
