/*
 * Holds temporary credentials parsed by Gson, with their expiry, start time, region, request id
 * and bucket. Each field is read from the JSON key named in its annotation.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class TempKeys(
    @SerializedName("credentials")
    val credentials: Credentials,
    @SerializedName("expiration")
    val expiration: String,
    @SerializedName("expiredTime")
    val expiredTime: Int,
    @SerializedName("region_name")
    val region_name: String,
    @SerializedName("requestId")
    val requestId: String,
    @SerializedName("startTime")
    val startTime: Int,
    @SerializedName("bucket")
    val bucket: String
)
