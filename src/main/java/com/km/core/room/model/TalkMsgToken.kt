package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * info defaults to null, so callers must handle a token without a result.
 */
data class TalkMsgToken(
        @c_2("info")
        val info: LiveRoomTokenResult? = null
) : Serializable
