package com.km.live.ui.room

import app.flow.h_2

private class LayoutCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        val source = LiveHostFragment.getLiveViewModelOf(fragment).pkGameAnchorFlow()
        // Collection suspends here and reapplies the layout on every emitted value.
        h_2.m(MappedFlow(source)).collect(
            LayoutUpdater(fragment)
        )
    }
}
