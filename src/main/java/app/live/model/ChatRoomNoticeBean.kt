package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * @param bulletin       公告
 * @param bulletinPic    公告封面，可为空
 */
data class ChatRoomNoticeBean(
    @SerializedName("bulletin")
    val bulletin: String = "",
    @SerializedName("bulletin_pic")
    val bulletinPic: String = ""
)
