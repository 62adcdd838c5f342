/*
 * Shows the banner layout only while the first of three combined flows is true and the other two
 * are false, pushing each result to BannerVisibilityUpdater.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import app.rooms.ui.BooleanToggleStore
import state.StateFactory

class BannerStateCollector(
    private val fragment: LiveHostFragment
) {
    suspend operator fun CoroutineScope.invoke() {

        // combine emits only after every source has emitted once; for example, true, false, false
        // gives true, and a true in either of the last two gives false.
        val bannerFlow = combine(
            fragment.bannerVisibleState,
            BooleanToggleStore.instance.stateFlow,
            StateFactory.flowOf { fragment.giftPanel.bannerState.isEnabled() }
        ) { enabled, visible, loading ->
            enabled && !visible && !loading
        }

        bannerFlow.collect(BannerVisibilityUpdater(fragment))
    }
}
