/*
 * Gson model of one user row in a live ranking response. It carries profile data, rank and score,
 * live and mic flags, level values, an optional room description and an optional application
 * entry, each mapped from its JSON key.
 */
package app.live.model

import app.room.RoomSetting
import com.google.gson.annotations.SerializedName

/**
 * Gson skips the constructor, so a missing key leaves even a non-null field null.
 */
data class LiveRankUserInfo(
    @SerializedName("headImg")
    val headImg: String,
    @SerializedName("nick")
    val nick: String,
    @SerializedName("rankInfo")
    val rankInfo: RankInfo?,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("isLive")
    val isLive: Int,
    @SerializedName("isMic")
    val isMic: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("activeFlag")
    val activeFlag: Int,
    @SerializedName("singerTitle")
    val singerTitle: String,
    @SerializedName("anchorLv")
    val anchorLv: Int,
    @SerializedName("guardLv")
    val guardLv: Int,
    @SerializedName("rinfo")
    val roomInfo: RoomSetting.RoomInfoNetBean?,
    @SerializedName("roomInvited")
    val roomInvited: Boolean,
    @SerializedName("applyInfo")
    val applyInfo: FansContent?,
    /** 是否为主播的连麦嘉宾（1 是 0 否） */
    @SerializedName("isLiveConnector")
    val isLiveConnector: Int
)
