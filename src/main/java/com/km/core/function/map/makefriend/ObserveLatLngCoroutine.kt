/*
 * Moves both markers whenever the view model's selected position changes, as tracked by
 * snapshotFlow; a null position is skipped, leaving the markers in place.
 */
package com.km.core.function.map.makefriend

import androidx.compose.runtime.snapshotFlow
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.filterNotNull

private fun MapMakeFriendActivity.getCurrentLatLng(): LatLng? {
    return viewModel.uiState.selectedLatLng
}

internal suspend fun MapMakeFriendActivity.observeLatLng() {
    val stateFlow = snapshotFlow { this.getCurrentLatLng() }
    stateFlow.filterNotNull().collect(LatLngCollector(this))
}
