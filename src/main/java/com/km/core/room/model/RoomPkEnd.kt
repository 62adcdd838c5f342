/*
 * Gson-mapped PK end payload, a RoomPKBase subtype whose four mutable integer codes come from JSON
 * keys of the same names.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomPkEnd(
        @SerializedName("type")
        var type: Int,
        @SerializedName("mode")
        var mode: Int,
        @SerializedName("triggerRid")
        var triggerRid: Int,
        @SerializedName("fromEnd")
        var fromEnd: Int
) : RoomPKBase(), Serializable
