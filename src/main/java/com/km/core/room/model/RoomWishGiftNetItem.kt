package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * All five values are required and non-null; declare names the wish gift, and name is the send
 * text.
 */
data class RoomWishGiftNetItem(
        @c_2("gid")
        val gid: Int,
        @c_2("declare")
        val declare: String,    // 愿望礼物名称
        @c_2("name")
        val name: String,    // 送礼物文案显示
        @c_2("image")
        val image: String,   // 送礼物礼物图片
        @c_2("price")
        val price: Int         // 礼物点券
) : Serializable
