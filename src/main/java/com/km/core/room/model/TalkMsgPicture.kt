/*
 * Picture chat message with a nullable sender and three nullable strings for the thumbnail URL,
 * the original URL and the local path, all three var, so they can be set after creation.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class TalkMsgPicture(
    @SerializedName("from")
    val from: UserProfile? = null,
    @SerializedName("imageUrlThumb")
    var imageUrlThumb: String? = null,
    @SerializedName("imageUrlOrigin")
    var imageUrlOrigin: String? = null,
    @SerializedName("path")
    var path: String? = null //本地图片path
) : Serializable
