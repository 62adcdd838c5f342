/*
 * Holds optional from and to UserProfile values and nullable integers isFocus and micSeat; all are
 * read-only, and micSeat defaults to 0, not null.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class LiveMsgFocus(
        @SerializedName("from")
        val from: UserProfile? = null,
        @SerializedName("to")
        val to: UserProfile? = null,
        @SerializedName("isFocus")
        val isFocus: Int? = null,
        @SerializedName("micSeat")
        val micSeat: Int? = 0
) : Serializable
