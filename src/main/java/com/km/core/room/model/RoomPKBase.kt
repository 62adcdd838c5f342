/*
 * Base for PK messages; Seq has a private setter, so only Gson deserialization fills it.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class RoomPKBase(): Serializable {
    @SerializedName("Seq") var seq: Long = 0
        private set
}
