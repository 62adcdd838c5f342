/*
 * Moves the activity's map camera to each emitted point of interest at once, with no animation,
 * changing only the target and keeping the current zoom, tilt and bearing.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.PointOfInterest
import kotlinx.coroutines.flow.FlowCollector

internal class PoiCollector(private val activity: MapMakeFriendActivity) :
    FlowCollector<PointOfInterest> {
    override suspend fun emit(value: PointOfInterest) {
        moveCameraToPoi(value)
    }

    private suspend fun moveCameraToPoi(result: PointOfInterest) {
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(result.latLng))
    }
}
