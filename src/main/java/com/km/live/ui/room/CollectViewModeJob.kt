/*
 * Passes each state value from BooleanToggleStore to ViewModeVisibilityCollector, suspending while
 * it collects.
 */
package com.km.live.ui.room

import app.rooms.ui.BooleanToggleStore

class CollectViewModeJob(private val fragment: LiveHostFragment) {
    suspend operator fun invoke() {
        BooleanToggleStore.instance.stateFlow.collect(ViewModeVisibilityCollector(fragment))
    }
}
