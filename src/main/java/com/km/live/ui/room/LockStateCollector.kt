/*
 * Shows the lock icon only while the room is locked and the toggle store's state is false,
 * recomputing when either side changes.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.rooms.ui.BooleanToggleStore

class LockStateCollector(
    private val fragment: LiveHostFragment
) {
    suspend operator fun CoroutineScope.invoke() {

        val roomInfoFlow = fragment.viewModel.roomInfo

        // For example, locked true with toggle false gives true; toggle true hides the icon
        // whatever the lock flag is.
        val lockFlow = LockStateFlowMapper(roomInfoFlow)
            .distinctUntilChanged()
            .combine(
                BooleanToggleStore.stateFlow,
                { locked, loading -> locked && !loading }
            )
        lockFlow.collect(LockIconUpdater(fragment))
    }
}
