/*
 * Unlike the other models here, all three Int fields are non-nullable, so every instance carries
 * an itemId and both default ids.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveFunItem(
    @SerializedName("itemId") val itemId: Int,
    @SerializedName("defaultTextResId") val defaultTextResId: Int,
    @SerializedName("defaultImgResId") val defaultImgResId: Int
) : Serializable
