/*
 * Room message carrying the changed wish-gift list, which may be null.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomMsgWishGiftChange(
    @SerializedName("wishGifts") val wishGifts: List<RoomWishGiftNetItem>?
): Serializable
