/*
 * Gson model of a room summary: cover, lock flag, name, uid, mode, tag and an owning RoomUser. Its
 * fields are mutable and default to empty, false or zero values.
 */
package app.room

import com.google.gson.annotations.SerializedName

data class RInfo(
  @SerializedName("cover") var cover: String = "",
  @SerializedName("locked") var locked: Boolean = false,
  @SerializedName("rname") var rName: String = "",
  @SerializedName("uid") var uid: Int = 0,
  @SerializedName("mode") var mode: Int = 0,
  @SerializedName("tag") var tag: String = "",
  @SerializedName("own") var own: RoomUser? = null
) {
    override fun toString(): String {
        return "RInfo(cover=$cover, locked=$locked, rName=$rName, uid=$uid, mode=$mode, tag=$tag, own=$own)"
    }
}
