/*
 * Gson model whose "num" key is kept as a String.
 */
package com.km.live.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DoLikeData(
    @SerializedName("num") val num: String
) : Serializable
