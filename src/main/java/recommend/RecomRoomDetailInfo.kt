/*
 * Gson model of one recommended live room, mapping the JSON keys rname and rinfo onto roomName and
 * info, with the occupants listed in micUsers.
 */
package recommend

import com.km.core.function.live.LiveApi.LiveRoomDetailInfo
import com.google.gson.annotations.SerializedName
import app.room.RoomUser

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses, leaving
 * these defaults in place for keys the JSON omits.
 */
data class RecomRoomDetailInfo(
    @SerializedName("uid")
    var uid: Int = 0,
    @SerializedName("ipCountry")
    var ipCountry: String = "",//国家
    //房间名称
    @SerializedName("rname")
    var roomName: String = "",
    @SerializedName("cover")
    var cover:String = "",
    @SerializedName("locked")
    var locked:Boolean = false,
    @SerializedName("onlineNum")
    var onlineNum:Int = 0,
    @SerializedName("popularty")
    var popularty:String? = null,
    @SerializedName("rinfo")
    var info: LiveRoomDetailInfo = LiveRoomDetailInfo(),
    @SerializedName("micUsers")
    var micUsers: List<RoomUser> = emptyList()
)
