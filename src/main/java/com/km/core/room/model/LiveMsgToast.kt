/*
 * Gson-mapped toast payload pairing nullable text with a required integer subType.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgToast (
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("subType")
    val subType: Int
) : Serializable
