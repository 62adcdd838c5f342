/*
 * Forwards every camera-move-started reason code from the map to the activity's gesture detector,
 * for as long as collection runs.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.ktx.cameraMoveStartedEvents

class GestureModeFlowJob(
    private val googleMap: GoogleMap,
    private val activity: MapMakeFriendActivity,
) {
    suspend operator fun invoke() {
        googleMap.cameraMoveStartedEvents().collect {
            activity.singleGestureDetector.setGestureState(it)
        }
    }

}
