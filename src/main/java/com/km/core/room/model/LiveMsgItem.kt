/*
 * Chat message model for a live room, filled by Gson through the all-default constructor and shown
 * in typed lists through itemType. Equality and hashing depend only on body and type, so messages
 * with the same text and type but different senders, pictures or gifts compare equal.
 * getSessionKey joins the gift's session, sender uid, receiver uid and gift id into one tag.
 */
package com.km.core.room.model

import android.graphics.drawable.BitmapDrawable
import app.evaluation.ProfileApi
import app.list.ItemTyped
import com.km.core.model.TranslationMsgInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

/**
 * @Desc: 聊天消息体
 */
data class LiveMsgItem(
    //消息内容
    @SerializedName("body")
    var body: String? = null,
    //类型
    @SerializedName("type")
    var type: Int = 0
) : ItemTyped, Serializable {
    //发送者信息
    @SerializedName("from")
    var from: UserProfile = UserProfile()

    //接受者信息
    @SerializedName("to")
    var to: UserProfile = UserProfile()

    @SerializedName("bubble")
    var bubble: String? = null//聊天气泡

    @SerializedName("pictrueSendFailed")
    var pictrueSendFailed: Boolean = false//图片发送失败

    //图片原图
    @SerializedName("pictureOrigin")
    var pictureOrigin: String? = null

    //图片缩略图
    @SerializedName("pictureThumb")
    var pictureThumb: String? = null

    @SerializedName("picturePath")
    var picturePath: String? = null  //图片仅本地的路径

    @SerializedName("drawableList")
    var drawableList = arrayListOf<BitmapDrawable>()

    @SerializedName("translation")
    var translation: TranslationMsgInfo = TranslationMsgInfo()

    @SerializedName("carInfo")
    var carInfo: ProfileApi.CarNetBean? = null

    /**
     * Initializers run in declaration order and carInfo is still null here, so a new instance
     * always starts at 4; 6 appears only if the JSON supplies showDuration itself.
     */
    @SerializedName("showDuration")
    var showDuration: Int = if (this.carInfo?.name?.length ?: 0 > 0) 6 else 4

    @SerializedName("giftMsg")
    var giftMsg:LiveMsgGift?=null

    @SerializedName("sendRedPacketMsg")
    var sendRedPacketMsg:RoomMsgSendRedPacket?=null

    @SerializedName("recvRedPacketMsg")
    var recvRedPacketMsg:RoomMsgRecvRedPacket?=null

    @SerializedName("roomName")
    var roomName:String?=null

    /**
     * Uses the same two fields as equals, so equal messages always share a hash.
     */
    override fun hashCode(): Int {
        var result = body?.hashCode() ?: 0
        result = 31 * result + type.hashCode()

        return result
    }

    override val itemType: Int
        get() = type


    /**
     * 返回礼物队列 Tag
     */
    fun getSessionKey(): String {
        // With no gift, session becomes "" and id prints as "null"; a gift with session "s", uids
        // 1 and 2, and id 7 gives "s_1_2_7".
        val session = this.giftMsg?.gift?.session ?: ""
        val fromUid = this.from.uid
        val toUid = this.to.uid
        val id = this.giftMsg?.gift?.id
        val tag = "${session}_${fromUid}_${toUid}_${id}"
        return tag
    }

    override fun toString(): String {
        return "LiveMsgItem(body=$body, type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveMsgItem) return false
        if (body != other.body) return false
        if (type != other.type) return false
        return true
    }


}
