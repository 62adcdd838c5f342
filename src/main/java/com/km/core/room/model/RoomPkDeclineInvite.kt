/*
 * PK message declining an invite, with a uid that defaults to null, plus the inherited Seq.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomPkDeclineInvite(
    @SerializedName("uid") val uid: Int? = null
): RoomPKBase(), Serializable
