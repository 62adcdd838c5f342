package com.km.tim.ui.chat

import androidx.datastore.preferences.core.MutablePreferences

internal class PinFlagWriter(
    private val activity: TimIMChatActivity,
    private val enabled: Boolean,
) {

    suspend fun write(emitter: MutablePreferences) {
        // The key must already be set; a null key throws here.
        emitter[activity.userCardState!!] = enabled
    }
}
