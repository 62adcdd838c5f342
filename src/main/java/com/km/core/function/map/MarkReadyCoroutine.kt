/*
 * Makes the search bar visible and focused on the shared state; it never actually suspends.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationSearchState

class MarkReadyCoroutine(private val state: LocationSearchState) {
    suspend fun markReady() {
        state.isSearchBarVisible = true
        state.isFocused = true
    }
}
