package com.km.core.room.model

import java.io.Serializable
import kf.c_2
import order.UserProfile

/**
 * Every field defaults to null, so a no-argument constructor exists; path holds a local file.
 */
data class TalkMsgPicture(
    @c_2("from")
    val from: UserProfile? = null,
    @c_2("imageUrlThumb")
    var imageUrlThumb: String? = null,
    @c_2("imageUrlOrigin")
    var imageUrlOrigin: String? = null,
    @c_2("path")
    var path: String? = null //本地图片path
) : Serializable
