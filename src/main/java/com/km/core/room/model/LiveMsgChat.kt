/*
 * Carries a nullable msg between optional from and to UserProfile values, plus an optional
 * textBgBubble; every field is a mutable var.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class LiveMsgChat(
        @SerializedName("from")
        var from: UserProfile? = null,
        @SerializedName("to")
        var to: UserProfile? = null,
        @SerializedName("msg")
        var msg: String? = null,
        @SerializedName("textBgBubble")
        var textBgBubble: String? = null) : Serializable {
}
