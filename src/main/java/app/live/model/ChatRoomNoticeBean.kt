package app.live.model

import kf.c_2

/**
 * @param bulletin       公告
 * @param bulletinPic    公告封面，可为空
 */
data class ChatRoomNoticeBean(
    @c_2("bulletin")
    val bulletin: String = "",
    @c_2("bulletin_pic")
    val bulletinPic: String = ""
)
