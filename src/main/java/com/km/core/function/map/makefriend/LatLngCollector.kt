/*
 * Moves both the center marker and the my-location marker to each position the flow emits, so the
 * two markers always share one point.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

internal class LatLngCollector(private val activity: MapMakeFriendActivity) :
    FlowCollector<LatLng> {
    override suspend fun emit(value: LatLng) {
        updateLatLng(value)
    }

    private suspend fun updateLatLng(lng: LatLng) {
        activity.centerMarker.position = lng
        activity.myLocationMarker.position = lng
    }
}
