/*
 * Watches the PK anchor, reduced to its uid by MappedFlow, and re-lays out the message panel only
 * when that uid changes.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.distinctUntilChanged

internal class LayoutCollectJob(
    private val fragment: LiveHostFragment,
) {
    suspend fun run() {
        val source = fragment.viewModel.pkAnchorFlow
        MappedFlow(source).distinctUntilChanged().collect(
            LayoutUpdater(fragment)
        )
    }
}
