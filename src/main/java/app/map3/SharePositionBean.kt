/*
 * A serializable shared position: an avatar URL plus longitude and latitude.
 */
package app.map3

import java.io.Serializable

data class SharePositionBean(val headUrl: String, val longitude: Double, val latitude: Double) : Serializable
