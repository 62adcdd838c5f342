/*
 * Gson-mapped warning payload with message text and target user ids; as a plain class, it has no
 * generated equals or copy.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class LiveMsgWarn (
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("to")
    val to: List<Int>? = null
) : Serializable
