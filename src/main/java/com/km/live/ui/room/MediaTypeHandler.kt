/*
 * Turns off a user's events on each emission, choosing by party type: VIDEO calls offEvent with
 * the uid, and any other type calls offRemoteEvent.
 */
package com.km.live.ui.room

import app.invite.CalvaRixUserState
import kotlinx.coroutines.flow.FlowCollector
import app.live.ui2.PartyType

class MediaTypeHandler(
    private val fragment: LiveHostFragment
) : FlowCollector<CalvaRixUserState> {

    override suspend fun emit(value: CalvaRixUserState) {

        if (value.type == PartyType.VIDEO) {

            fragment.offEvent(value.uid)

        } else {

            fragment.offRemoteEvent(value.uid)
        }
    }
}
