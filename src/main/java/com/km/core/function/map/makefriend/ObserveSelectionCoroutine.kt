/*
 * Pairs the view model's confirmed flag with LocationHelper's position and feeds each pair to
 * SelectionCollector.
 */
package com.km.core.function.map.makefriend

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import app.places.LocationHelper

private fun MapMakeFriendActivity.getSelectionFlag(): Boolean? {
    return viewModel.uiState.confirmed
}

internal suspend fun MapMakeFriendActivity.observeSelection() {
    val left = snapshotFlow { this.getSelectionFlag() }
    val right = LocationHelper.latLngFlow
    // combine emits only after both sides have emitted once; a pair with a null side becomes null
    // and is dropped.
    val combinedFlow = combine(left, right, ::pairLocation)
    combinedFlow.filterNotNull().collect(SelectionCollector(this))
}
