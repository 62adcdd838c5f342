package app.room

import kf.c_2

/**
 * Defaults give uid 0 and empty strings; none of the fields is nullable.
 */
data class RoomUser(
  @c_2("uid") var uid: Int = 0,
  @c_2("nick") var nick: String = "",
  @c_2("headImg") var headImg: String = ""
) {
    override fun toString(): String {
        return "RoomUser(uid=$uid, nick=$nick, headImg=$headImg)"
    }
}
