/*
 * Collects FocusManager.eventFlow until cancelled, handing each focus change to a
 * FollowStateCollector for this fragment.
 */
package com.km.live.ui.room

import app.focus2.FocusManager

class FollowStateObserver(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        FocusManager.eventFlow.collect(FollowStateCollector(fragment))
    }
}
