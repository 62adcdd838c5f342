package com.km.core.room.model

import java.io.Serializable
import kf.c_2

open class RoomPKBase(): Serializable {
    /**
     * Defaults to 0. The setter is private, so subclasses can read seq but never assign it.
     */
    @c_2("Seq") var seq: Long = 0
        private set
}
