/*
 * Gson shape of a pendant list response: a vip flag plus the PendantNetItemBean rows.
 */
package app.evaluation

import com.google.gson.annotations.SerializedName

data class PendantNetBean(
    /**
     * vip
     */
    @SerializedName(value = "vip")
    val vip: Int,

    @SerializedName(value = "list")
    val list: List<PendantNetItemBean>,
)
