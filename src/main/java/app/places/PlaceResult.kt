/*
 * Holds one search hit: its coordinates and a display string.
 */
package app.places

class PlaceResult(
	val latitude: Double,
	val longitude: Double,
	val displayName: String,
)
