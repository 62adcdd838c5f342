/*
 * Text-change callback that forwards each new query string to state.updateSearch unchanged.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationSearchState

internal class SearchTextChangeHandler(
    private val state: LocationSearchState,
) : (String) -> Unit {
    override fun invoke(query: String) {
        state.updateSearch(query)
    }
}
