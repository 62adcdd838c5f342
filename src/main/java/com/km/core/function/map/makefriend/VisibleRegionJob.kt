/*
 * Handles each camera-idle event in order. It consumes and logs the gesture detector's pending
 * changes, then reports the new target to the view model or clears the shared location. Finally it
 * starts observing the user location and searches users in the visible region, which are shown as
 * regions. collectLatest cancels work for an idle event that is still running when the next one
 * arrives.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.withIndex
import com.google.maps.android.ktx.cameraIdleEvents

class VisibleRegionJob(
    private val googleMap: GoogleMap,
    private val activity: MapMakeFriendActivity
) {

    suspend operator fun invoke() {
        googleMap.cameraIdleEvents().withIndex().collectLatest { (index, _) ->
            activity.singleGestureDetector.consumeChanges { cameraPositionChanged, zoomChanged ->
                logCameraSource(cameraPositionChanged, zoomChanged)
            }

            // The first emission is the initial camera position
            if (index >= 1) {
                // GestureResetJob sets searching while the target lies within the default radius
                // of the selected location. Outside that radius the move is reported; inside it,
                // the shared location is cleared.
                if (!activity.viewModel.uiState.searching)
                    activity.googleMap.cameraPosition.target.let {
                        activity.viewModel.onCameraMoved(it)
                    }
                else {
                    activity.viewModel.clearSharedLocation()
                }
            }

            // These calls also run on the first idle event, so the initial position is searched.
            activity.viewModel.observeUserLocation()
            activity.viewModel.searchNearby(
                activity.googleMap.cameraPosition.target,
                activity.googleMap.projection.visibleRegion,
                false
            ) { users ->
                onRegionsLoaded(activity, users)
            }
        }
    }
}

private fun logCameraSource(cameraPositionChanged: Boolean, zoomChanged: Boolean) {
    // A zoom takes priority: a change of both logs ZOOM alone, and no change logs nothing.
    if (zoomChanged) {
        MapTracker.logMoveMap(MapTracker.MoveMapType.ZOOM)
    } else if (cameraPositionChanged) {
        MapTracker.logMoveMap(MapTracker.MoveMapType.MOVE)
    }
}

/**
 * Passes the loaded users straight to the activity for display.
 */
private fun onRegionsLoaded(activity: MapMakeFriendActivity, users: List<MapApi.MapUserParsed>) {
    activity.showRegions(users)
}
