/*
 * Derives whether the room bulletin should show from the join-room result and the toggle store's
 * state, then hands each combined value to BulletinVisibilityCollector.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.rooms.ui.BooleanToggleStore

class JoinRoomCollector(
    private val fragment: LiveHostFragment
) {
    suspend operator fun CoroutineScope.invoke() {

        val joinRoomFlow = fragment.viewModel.joinRoomResult

        // distinctUntilChanged drops repeated bulletins, so a new join result with the same
        // bulletin adds no emission, while toggle changes still recombine through hasValidText.
        val bulletinFlow = BulletinFlowMapper(joinRoomFlow)
            .distinctUntilChanged()
            .combine(
                BooleanToggleStore.stateFlow,
                InputValidityCombiner()::hasValidText
            )
        bulletinFlow.collect(BulletinVisibilityCollector(fragment))
    }
}
