/*
 * On each camera move, this code lets the gesture detector check the change and, once a location
 * is selected, stores the camera target as current, sets searching and clears locationEnabled.
 */
package com.km.core.function.map.makefriend

import app.geo.pathLength
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.collectLatest
import com.google.maps.android.ktx.cameraMoveEvents

class GestureResetJob(
    private val googleMap: GoogleMap,
    private val activity: MapMakeFriendActivity,
) {
    suspend operator fun invoke() {
        googleMap.cameraMoveEvents().collectLatest {
            activity.singleGestureDetector.checkCameraChange()

            // Without a selected location, a move only reaches the detector and the UI state is
            // left as it was.
            val selectedLatLng = activity.viewModel.uiState.selectedLatLng ?: return@collectLatest
            activity.viewModel.uiState.currentLatLng = activity.googleMap.cameraPosition.target
            // The comparison uses <=, so a target exactly at DEFAULT_RADIUS from the selection
            // still counts as searching.
            activity.viewModel.uiState.searching =
                pathLength(
                    listOf(activity.googleMap.cameraPosition.target, selectedLatLng)
                ) <= MapMakeFriendActivity.DEFAULT_RADIUS
            activity.viewModel.uiState.locationEnabled = false
        }
    }
}
