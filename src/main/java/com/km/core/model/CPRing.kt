/*
 * Gson-mapped ring with an optional image string and a day count that defaults to 0.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class CPRing(
    @SerializedName("image") val image: String? = null,
    @SerializedName("days") val days: Int? = 0
) {
}
