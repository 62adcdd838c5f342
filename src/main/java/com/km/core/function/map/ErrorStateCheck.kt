/*
 * Returns true while searching; otherwise it tests sharedAddress for non-null when focused, or
 * errorMessage when not.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationSearchState

internal class ErrorStateCheck(private val state: LocationSearchState) : () -> Boolean {
    override fun invoke() = state.isSearching || if (state.isFocused) state.sharedAddress != null else state.errorMessage != null
}
