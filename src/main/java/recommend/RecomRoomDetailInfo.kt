package recommend

import com.km.core.function.live.LiveApi.LiveRoomDetailInfo
import kf.c_2
import app.room.RoomUser

/**
 * Missing fields fall back to defaults; only popularty can be null, and info defaults to a new
 * LiveRoomDetailInfo.
 */
data class RecomRoomDetailInfo(
    @c_2("uid")
    var uid: Int = 0,
    @c_2("ipCountry")
    var ipCountry: String = "",//国家
    //房间名称
    @c_2("rname")
    var roomName: String = "",
    @c_2("cover")
    var cover:String = "",
    @c_2("locked")
    var locked:Boolean = false,
    @c_2("onlineNum")
    var onlineNum:Int = 0,
    @c_2("popularty")
    var popularty:String? = null,
    @c_2("rinfo")
    var info: LiveRoomDetailInfo = LiveRoomDetailInfo(),
    @c_2("micUsers")
    var micUsers: List<RoomUser> = emptyList()
)
