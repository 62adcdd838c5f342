/*
 * Carries the answer to joining a live room, mapped by Gson from the annotated JSON keys; Java
 * serialization of it works only if every nested type is Serializable too.
 */
package com.km.live.model

import com.km.core.function.fans.CyvaLiaApi
import com.km.core.room.model.PkCloseMicStatus
import com.km.core.room.model.RoomWishGiftNetItem
import app.room.RoomBubble
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

/**
 * Since fansInfo and bubble have no defaults, no no-arg constructor exists, so plain Gson skips
 * the constructor and fields missing from the JSON stay null or false rather than taking defaults
 * like joinRoomTime's 0L.
 */
data class LiveJoinRoomResult(
    @SerializedName("groupId")
    val groupId: String? = null,
    @SerializedName("myself")
    val myself: UserProfile? = null,
    @SerializedName("owner")
    val owner: UserProfile? = null,
    @SerializedName("rinfo")
    var rinfo: LiveRoomInfo? = null,
    @SerializedName("heartbeat")
    val heartbeat: Int? = null,
    @SerializedName("diamonds")
    val diamonds: Long? = null,
    @SerializedName("limits")
    val limits: LiveRoomLimits? = null,
    @SerializedName("isFan")
    var isFan: Boolean = false,
    @SerializedName("screenshot")
    var screenshot: Screenshot? = null,
    @SerializedName("kissGiftConfig")
    var kissGiftConfig: KissGiftConfig? = null,
    @SerializedName("likeNum")
    var likeNum: Int? = null,
    @SerializedName("joinRoomTime")
    var joinRoomTime: Long? = 0L,
    @SerializedName("wish_gifts")
    val wishGifts: List<RoomWishGiftNetItem>? = null,
    @SerializedName("pkVoice")
    val pkVoice: List<PkCloseMicStatus>? = null,
    @SerializedName("fansInfo")
    val fansInfo: CyvaLiaApi.WelviLioInfo?,
    @SerializedName("bubble")
    var bubble: RoomBubble?
) : Serializable
