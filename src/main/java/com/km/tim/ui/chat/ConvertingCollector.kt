/*
 * Reads the activity's firstTipState key from each emitted preferences snapshot and passes that
 * Boolean downstream, or null when absent.
 */
package com.km.tim.ui.chat

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertingCollector<T>(
    private val downstream: FlowCollector<Boolean?>,
    private val activity: TimIMChatActivity,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws unless every emitted value is Preferences.
        val converted = (value as Preferences)[activity.firstTipState!!]
        downstream.emit(converted)
    }
}
