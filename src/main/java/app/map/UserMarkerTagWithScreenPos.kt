/*
 * Pairs a marker's data with its on-screen pixel point.
 */
package app.map

import android.graphics.Point

data class UserMarkerTagWithScreenPos(
    val userMarkerTag: UserMarkerTag,
    val screenLoc: Point
)
