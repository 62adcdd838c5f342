/*
 * Wraps the gift offer found under the JSON data key, or null.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class FirstChargeGiftInfoWrap(
    @SerializedName("data")
    val data: FirstChargeGiftInfo? = null
)
