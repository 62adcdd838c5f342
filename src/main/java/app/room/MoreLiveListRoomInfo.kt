package app.room

import kf.c_2

/**
 * rInfo may be null, so an entry can carry no room data.
 */
data class MoreLiveListRoomInfo(
  @c_2("rinfo") val rInfo: RInfo? = null
) {
    override fun toString(): String {
        return "MoreLiveListRoomInfo(rInfo=$rInfo)"
    }
}
