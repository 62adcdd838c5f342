package app.geo

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Length in metres of the path through [path] in order: the sum of the distances between each
 * point and the next (Location.distanceBetween, on the WGS84 ellipsoid). Fewer than two points
 * give 0.
 */
fun pathLength(path: List<LatLng>): Double {
    var length = 0.0
    val result = FloatArray(1)
    for (i in 1 until path.size) {
        val from = path[i - 1]
        val to = path[i]
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        length += result[0]
    }
    return length
}
