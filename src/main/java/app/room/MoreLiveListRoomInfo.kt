/*
 * Gson wrapper that holds one room's details under the "rinfo" key, null when the key is missing.
 */
package app.room

import com.google.gson.annotations.SerializedName

data class MoreLiveListRoomInfo(
  @SerializedName("rinfo") val rInfo: RInfo? = null
) {
    override fun toString(): String {
        return "MoreLiveListRoomInfo(rInfo=$rInfo)"
    }
}
