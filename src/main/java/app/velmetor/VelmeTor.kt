/*
 * Holds one nearby user for the map list: id, position, head state, distance, profile text and
 * optional tag.
 */
package app.velmetor

import app.passby.PassByTag
import app.userhead.UserHeadState
import com.google.android.gms.maps.model.LatLng

data class VelmeTor(
    val uid:Int,
    val latLng: LatLng,
    val headState: UserHeadState,
    val meter:Int,
    val otherInfo:String,
    val tag:PassByTag?
)
