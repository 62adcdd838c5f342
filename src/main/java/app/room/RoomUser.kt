/*
 * Gson model of a user with uid, nick and head image, defaulting to 0 and empty strings.
 */
package app.room

import com.google.gson.annotations.SerializedName

data class RoomUser(
  @SerializedName("uid") var uid: Int = 0,
  @SerializedName("nick") var nick: String = "",
  @SerializedName("headImg") var headImg: String = ""
) {
    override fun toString(): String {
        return "RoomUser(uid=$uid, nick=$nick, headImg=$headImg)"
    }
}
