/*
 * Watches the confirmed flag and the selected location as Compose snapshot flows, pairs them once
 * both are non-null, and jumps the camera, without animation, to each later selected location.
 */
package com.km.core.function.map.makefriend

import androidx.compose.runtime.snapshotFlow
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull

class MapTargetFlowJob(private val activity: MapMakeFriendActivity) {
    /**
     * drop(1) discards the first non-null pair, not the first snapshot: if nothing is selected at
     * start, the first selection does not move the camera.
     */
    suspend operator fun invoke() {
        // Moves the camera once both values are known, skipping the initial emission
        snapshotFlow { isCameraMoving(activity) }
            .combine(snapshotFlow { getCameraTarget(activity) }) { isMoving, newTarget ->
                if (isMoving != null && newTarget != null) isMoving to newTarget else null
            }
            .filterNotNull()
            .drop(1)
            .collect { (_, newTarget) ->
                activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(newTarget))
            }
    }
}

/**
 * Only whether confirmed is null matters here, because the collector ignores its value.
 */
private fun isCameraMoving(activity: MapMakeFriendActivity): Boolean? = activity.viewModel.uiState.confirmed

private fun getCameraTarget(activity: MapMakeFriendActivity): LatLng? = activity.viewModel.uiState.selectedLatLng
