package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * The inherited seq is left out of the generated equals, hashCode, copy and toString.
 */
data class RoomPkCloseMic (
    @c_2("status") val status: List<PkCloseMicStatus>? = null
): RoomPKBase(), Serializable
