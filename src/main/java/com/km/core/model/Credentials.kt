/*
 * Temporary credentials parsed by Gson: a session token plus a temporary secret id and key.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("sessionToken")
    val sessionToken: String,

    @SerializedName("tmpSecretId")
    val tmpSecretId: String,

    @SerializedName("tmpSecretKey")
    val tmpSecretKey: String
)
