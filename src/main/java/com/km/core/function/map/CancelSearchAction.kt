package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationSearchState
import r2.f_2

internal class CancelSearchAction(
    private val state: LocationSearchState,
    private val focus: f_2,
) : () -> Unit {
    /**
     * Passes the same state and focus on to MapComposables.RtHostLevle.
     */
    override fun invoke() {
        MapComposables.RtHostLevle(state, focus)
    }
}
