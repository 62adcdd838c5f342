/*
 * Pairs the flag and the position, or returns null if either one is null.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.model.LatLng

internal suspend fun pairLocation(flag: Boolean?, latLng: LatLng?): Pair<Boolean, LatLng>? =
    if (flag != null && latLng != null) flag to latLng else null
