/*
 * Serializable event carrying one required user id from JSON key uid.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class LiveUserCardEvent(
    @SerializedName("uid")
    val uid: Int,
) : Serializable
