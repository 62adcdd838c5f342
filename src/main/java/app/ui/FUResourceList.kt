/*
 * Gson model whose "v1" field holds the nested platform resource.
 */
package app.ui

import com.google.gson.annotations.SerializedName

data class FUResourceList(
    @SerializedName("v1") val v: FUResourceV? = null
)
