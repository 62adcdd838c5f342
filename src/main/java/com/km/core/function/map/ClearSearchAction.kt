/*
 * Click handler that empties the search query by passing an empty string to updateSearch.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationSearchState

internal class ClearSearchAction(
    private val state: LocationSearchState,
) : () -> Unit {
    override fun invoke() {
        state.updateSearch("")
    }
}
