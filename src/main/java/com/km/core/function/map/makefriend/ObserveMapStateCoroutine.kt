/*
 * Routes every marker click on the given map to MapStateCollector until the collecting coroutine
 * is cancelled.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.ktx.markerClickEvents

internal suspend fun observeMapState(activity: MapMakeFriendActivity, map: GoogleMap) {
    map.markerClickEvents().collect(MapStateCollector(activity, map))
}
