/*
 * Holds extra profile data for a user, read by Gson from the annotated keys. Only isMic has a
 * default of 0, so Kotlin callers must pass every other field.
 */
package com.km.core.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class UserInfoExtInfo(
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("ipCountry")
    val ipCountry: String,
    @SerializedName("allowWink")
    val allowWink: Boolean,
    @SerializedName("isLiving")
    val isLiving: Boolean,
    @SerializedName("isMic")
    val isMic: Int = 0,
    @SerializedName("isLiveConnector")
    val isLiveConnector: Int,
) : Serializable
