/*
 * One anchor's PK entry: a UserProfile extended with a score and the users read from the JSON key
 * "topUser".
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class RoomPkGameAnchor(
        @SerializedName("score")
        val score: Int,
        @SerializedName("topUser")
        val topUserList: List<PkTopThreeUser>
) : UserProfile(), Serializable
