package app.room

import kf.c_2

/**
 * All fields have defaults, so Kotlin also emits a no-argument constructor; only own may be null.
 */
data class RInfo(
  @c_2("cover") var cover: String = "",
  @c_2("locked") var locked: Boolean = false,
  @c_2("rname") var rName: String = "",
  @c_2("uid") var uid: Int = 0,
  @c_2("mode") var mode: Int = 0,
  @c_2("tag") var tag: String = "",
  @c_2("own") var own: RoomUser? = null
) {
    override fun toString(): String {
        return "RInfo(cover=$cover, locked=$locked, rName=$rName, uid=$uid, mode=$mode, tag=$tag, own=$own)"
    }
}
