/*
 * Gson model of one recommended user; unlike the room model, info and micUsers are nullable and
 * default to null.
 */
package recommend

import com.km.core.function.live.LiveApi.LiveRoomDetailInfo
import com.google.gson.annotations.SerializedName
import app.room.RoomUser

/**
 * distance is nullable so that a missing value stays distinct from zero.
 */
data class RecomUserItemResult(
    @SerializedName("uid")
    var uid: Int = 0,
    @SerializedName("nick")
    var nick: String = "",
    @SerializedName("headImg")
    var headImg: String = "",
    @SerializedName("distance")
    var distance: Int? = null,
    @SerializedName("activeFlag")
    var activeFlag: Int = 0,
    @SerializedName("isOfficial")
    var isOfficial: Boolean = false,
    @SerializedName("rinfo")
    var info: LiveRoomDetailInfo? = null,
    @SerializedName("micUsers")
    var micUsers: List<RoomUser>? = null,
)
