/*
 * Pairs a place's display name with its address text.
 */
package app.map3

data class LocationNameWithAddress(val name: String, val address: String)
