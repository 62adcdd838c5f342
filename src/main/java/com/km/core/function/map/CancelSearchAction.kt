package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationSearchState
import androidx.compose.ui.focus.FocusManager

internal class CancelSearchAction(
    private val state: LocationSearchState,
    private val focus: FocusManager,
) : () -> Unit {
    /**
     * Passes the same state and focus on to MapComposables.resetSearchState.
     */
    override fun invoke() {
        MapComposables.resetSearchState(state, focus)
    }
}
