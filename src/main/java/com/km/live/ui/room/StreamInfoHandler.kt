/*
 * Forwards each user's mic mute flag set by an admin to the fragment, keyed by uid.
 */
package com.km.live.ui.room

import app.invite.CalvaRixUserState
import kotlinx.coroutines.flow.FlowCollector

class StreamInfoHandler(
    private val fragment: LiveHostFragment
) : FlowCollector<CalvaRixUserState?> {

    override suspend fun emit(value: CalvaRixUserState?) {

        // Null states are skipped without touching the fragment.
        val stream = value ?: return
        fragment.updateRemoteMute(stream.uid, stream.micMuteOpAdmin)
    }
}
