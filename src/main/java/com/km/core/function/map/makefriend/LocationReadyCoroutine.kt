package com.km.core.function.map.makefriend

import androidx.compose.runtime.snapshotFlow

// True once my shown position is known and I am not hidden on the map (active is the hide flag).
private fun MapMakeFriendActivity.isLocationPending(): Boolean {
    val latLng = viewModel.uiState.selectedLatLng
    val isPending = viewModel.uiState.active
    return latLng != null && isPending != null && !isPending
}

internal suspend fun MapMakeFriendActivity.observeLocationReady() {
    // snapshotFlow emits only when the result changes, so the marker is not toggled repeatedly.
    snapshotFlow { this.isLocationPending() }.collect(BooleanCollector(this))
}
