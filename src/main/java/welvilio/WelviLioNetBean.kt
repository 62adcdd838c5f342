/*
 * Gson data holder whose fields map by @SerializedName to JSON keys; icon, name and bg_color may
 * be null.
 */
package welvilio

import com.google.gson.annotations.SerializedName

data class WelviLioNetBean (
    @SerializedName("lv")
    val lv: Int,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("rid")
    private val rid: Int,
    @SerializedName("bg_color")
    val bg_color: String?,
)
