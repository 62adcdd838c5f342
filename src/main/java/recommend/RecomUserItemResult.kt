package recommend

import com.km.core.function.live.LiveApi.LiveRoomDetailInfo
import kf.c_2
import app.room.RoomUser

/**
 * distance, info and micUsers default to null, not empty, so check them before use.
 */
data class RecomUserItemResult(
    @c_2("uid")
    var uid: Int = 0,
    @c_2("nick")
    var nick: String = "",
    @c_2("headImg")
    var headImg: String = "",
    @c_2("distance")
    var distance: Int? = null,
    @c_2("activeFlag")
    var activeFlag: Int = 0,
    @c_2("isOfficial")
    var isOfficial: Boolean = false,
    @c_2("rinfo")
    var info: LiveRoomDetailInfo? = null,
    @c_2("micUsers")
    var micUsers: List<RoomUser>? = null,
)
