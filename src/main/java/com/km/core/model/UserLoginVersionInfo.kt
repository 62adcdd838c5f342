/*
 * Holds a platform name and an app version string, mapped to JSON keys by Gson.
 */
package com.km.core.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UserLoginVersionInfo(

    @SerializedName("platform")
    val platform: String,

    @SerializedName("app_version")
    val app_version: String,
):Serializable
