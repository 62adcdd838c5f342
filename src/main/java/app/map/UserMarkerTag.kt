/*
 * Holds what a user's map marker carries: profile, position, distance, photos and blur flag.
 */
package app.map

import com.google.android.gms.maps.model.LatLng
import com.km.core.model.UserInfo

data class UserMarkerTag(
    val userInfo: UserInfo,
    val latLng: LatLng,
    val distance: Int,
    val photo: List<String>,
    val isBlur: Boolean
)
