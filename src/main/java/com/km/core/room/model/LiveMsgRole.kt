/*
 * Gson-mapped role change payload: the acting user (by), the role value and the target user ids
 * (to); every field may be null.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.UserProfile

data class LiveMsgRole(
    @SerializedName("by")
    val by: UserProfile? = null,
    @SerializedName("role")
    val role: Int? = null,
    @SerializedName("to")
    val to: List<Int>? = null,
    @SerializedName("note")
    val note: String? = null
) : Serializable
