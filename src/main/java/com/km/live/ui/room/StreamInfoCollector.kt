/*
 * Collects the given state flow, passing every user state to StreamInfoHandler.
 */
package com.km.live.ui.room

import app.invite.CalvaRixUserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class StreamInfoCollector(
    private val flow: StateFlow<CalvaRixUserState?>,
    private val fragment: LiveHostFragment
) {
    suspend operator fun CoroutineScope.invoke() {
        // StateFlow collection does not complete on its own, so this suspends until the scope is
        // cancelled.
        flow.collect(StreamInfoHandler(fragment))
    }
}
