/*
 * Opens the fragment's user card for the id carried by each emitted IdPayload.
 */
package com.km.live.ui.room

import app.gift.event.IdPayload
import kotlinx.coroutines.flow.FlowCollector

internal class IdCollector(
    private val fragment: LiveHostFragment,
) : FlowCollector<IdPayload> {
    private fun onValue(value: IdPayload) = fragment.showUserCard(value.id)
    override suspend fun emit(value: IdPayload) = onValue(value)
}
