package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * A null wishGifts is distinct from an empty list. Java serialization also needs each
 * RoomWishGiftNetItem to be Serializable.
 */
data class RoomMsgWishGiftChange(
    @c_2("wishGifts") val wishGifts: List<RoomWishGiftNetItem>?
): Serializable
