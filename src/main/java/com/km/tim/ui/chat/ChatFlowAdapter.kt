/*
 * Exposes a preferences flow as a nullable Boolean flow; ConvertingCollector receives each
 * snapshot together with the downstream collector and the activity.
 */
package com.km.tim.ui.chat

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatFlowAdapter(
   private val flow: Flow<Preferences>,
   private val activity: TimIMChatActivity
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(ConvertingCollector(collector, activity))
    }
    
}
