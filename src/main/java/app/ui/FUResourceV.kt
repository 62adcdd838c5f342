/*
 * Gson model mapping the "android" field to url, which defaults to empty.
 */
package app.ui

import com.google.gson.annotations.SerializedName

data class FUResourceV(
    @SerializedName("android") val url: String = ""
)
