/*
 * Serializable, nullable room id and disableVoice value, mapped by Gson from same-named JSON keys.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class PkCloseMicStatus(
    @SerializedName("rid")
    val rid: Int? = null,
    @SerializedName("disableVoice")
    val disableVoice: Int? = null
) : Serializable
