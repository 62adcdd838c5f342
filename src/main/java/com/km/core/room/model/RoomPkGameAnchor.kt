package com.km.core.room.model

import java.io.Serializable
import kf.c_2
import order.UserProfile

/**
 * Generated equals and hashCode cover only score and topUserList, not the inherited profile
 * fields.
 */
data class RoomPkGameAnchor(
        @c_2("score")
        val score: Int,
        @c_2("topUser")
        val topUserList: List<PkTopThreeUser>
) : UserProfile(), Serializable
