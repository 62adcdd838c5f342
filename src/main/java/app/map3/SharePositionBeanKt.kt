/*
 * Converts a shared position to a map LatLng, passing latitude first.
 */
package app.map3

import com.google.android.gms.maps.model.LatLng

fun SharePositionBean.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
