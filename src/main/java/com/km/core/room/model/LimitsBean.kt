/*
 * Carries three nullable integer limits mapped from the JSON keys admin, ban and ban_chat; an
 * absent key leaves null.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class LimitsBean(
        @SerializedName("admin")
        val admin: Int? = null,
        @SerializedName("ban")
        val ban: Int? = null,
        @SerializedName("ban_chat")
        val banChat: Int? = null,
) : Serializable
