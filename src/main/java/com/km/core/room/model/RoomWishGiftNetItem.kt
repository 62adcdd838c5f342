/*
 * Gson-mapped wish gift entry pairing an integer gift id with three text fields and an integer
 * price; every field is val and non-null in Kotlin's types.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomWishGiftNetItem(
        @SerializedName("gid")
        val gid: Int,
        @SerializedName("declare")
        val declare: String,    // 愿望礼物名称
        @SerializedName("name")
        val name: String,    // 送礼物文案显示
        @SerializedName("image")
        val image: String,   // 送礼物礼物图片
        @SerializedName("price")
        val price: Int         // 礼物点券
) : Serializable
