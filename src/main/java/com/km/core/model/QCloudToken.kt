/*
 * Gson-mapped token payload: a list of path strings, a key string and a nested TempKeys object.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class QCloudToken(
    @SerializedName("paths")
    val paths: List<String>,
    @SerializedName("keyStr")
    val keyStr: String,
    @SerializedName("tempKeys")
    val tempKeys: TempKeys,
)
