package com.km.core.room.model

import java.io.Serializable
import kf.c_2

/**
 * All fields are mutable and feed the generated equals and hashCode, so changing one breaks lookup
 * in hashed collections.
 */
data class RoomPkEnd(
        @c_2("type")
        var type: Int,
        @c_2("mode")
        var mode: Int,
        @c_2("triggerRid")
        var triggerRid: Int,
        @c_2("fromEnd")
        var fromEnd: Int
) : RoomPKBase(), Serializable
