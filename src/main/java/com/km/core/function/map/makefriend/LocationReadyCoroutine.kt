package com.km.core.function.map.makefriend

import androidx.compose.runtime.snapshotFlow

// True once a location is known and it is no longer pending.
private fun MapMakeFriendActivity.isLocationPending(): Boolean {
    val latLng = viewModel.uiState.latLng
    val isPending = viewModel.uiState.isPending
    return latLng != null && isPending != null && !isPending
}

internal suspend fun MapMakeFriendActivity.observeLocationReady() {
    // snapshotFlow emits only when the result changes, so the marker is not toggled repeatedly.
    snapshotFlow { this.isLocationPending() }.collect(BooleanCollector(this))
}
