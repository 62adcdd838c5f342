/*
 * One place-search result: its display name and map coordinates.
 */
package app.map3

import com.google.android.gms.maps.model.LatLng

data class MapMakeFriendSearchLocationResult(val name: String, val latLng: LatLng)
