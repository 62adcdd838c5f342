package app.live.model

import app.room.RoomSetting
import kf.c_2

data class LiveRankUserInfo(
    @c_2("headImg")
    val headImg: String,
    @c_2("nick")
    val nick: String,
    @c_2("rankInfo")
    val rankInfo: RankInfo?,
    @c_2("uid")
    val uid: Int,
    @c_2("isLive")
    val isLive: Int,
    @c_2("isMic")
    val isMic: Int,
    @c_2("size")
    val size: Int,
    @c_2("activeFlag")
    val activeFlag: Int,
    @c_2("singerTitle")
    val singerTitle: String,
    @c_2("anchorLv")
    val anchorLv: Int,
    @c_2("guardLv")
    val guardLv: Int,
    @c_2("rinfo")
    val roomInfo: RoomSetting.RoomInfoNetBean?,
    @c_2("roomInvited")
    val roomInvited: Boolean,
    @c_2("applyInfo")
    val applyInfo: FansContent?,
    /** 是否为主播的连麦嘉宾（1 是 0 否） */
    @c_2("isLiveConnector")
    val isLiveConnector: Int
)
