/*
 * Recenters the map on every tapped point of interest until the collecting coroutine is cancelled.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.ktx.poiClickEvents

internal suspend fun observePoi(activity: MapMakeFriendActivity, map: GoogleMap) {
    map.poiClickEvents().collect(PoiCollector(activity))
}
