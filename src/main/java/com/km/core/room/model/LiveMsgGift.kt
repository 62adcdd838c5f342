package com.km.core.room.model

import app.gift.model2.GiftItem
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

/**
 * @Desc: 送礼物消息体
 */
data class LiveMsgGift(

    @SerializedName("sender")
    var sender: UserProfile? = null,

    @SerializedName("receivers")
    var receivers: List<UserProfile>? = null,

    @SerializedName("gift")
    var gift: GiftItem? = null,

    @SerializedName("qty")
    var qty: Int? = null,

    //是否返点
    @SerializedName("can_back")
    var can_back: Int? = null,

    //当前星币
    @SerializedName("diamonds")
    val diamonds: Long? = null,

    //礼物盲盒数据
    @SerializedName("blindBox")
    var blindBox: GiftBlindBoxBean? = null,

    //返点数据
    @SerializedName("rebackCoinData")
    var rebackCoinData: Map<Int, Int>? = null,

    ): Serializable
