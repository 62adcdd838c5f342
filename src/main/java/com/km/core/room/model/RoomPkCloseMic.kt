/*
 * PK close-mic message listing PkCloseMicStatus entries, null by default, plus the inherited Seq.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomPkCloseMic (
    @SerializedName("status") val status: List<PkCloseMicStatus>? = null
): RoomPKBase(), Serializable
