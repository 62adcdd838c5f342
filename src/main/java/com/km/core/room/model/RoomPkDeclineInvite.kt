package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * A null uid means the value was absent. Two declines differing only in seq compare equal.
 */
data class RoomPkDeclineInvite(
    @c_2("uid") val uid: Int? = null
): RoomPKBase(), Serializable
