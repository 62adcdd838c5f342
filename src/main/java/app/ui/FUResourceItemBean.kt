/*
 * Gson model for the outer object that holds the list entry.
 */
package app.ui

import com.google.gson.annotations.SerializedName

data class FUResourceItemBean(
    @SerializedName("list") val list: FUResourceList? = null
)
