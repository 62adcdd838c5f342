/*
 * Gson-mapped reply to opening a red packet: a status string and the award received, both
 * nullable.
 */
package redpacket

import com.google.gson.annotations.SerializedName

data class GetRedPacketResult(
    @SerializedName("awardData")
    val awardData: AwardItem? = null,
    @SerializedName("status")
    val status: String? = null
) {
    override fun toString(): String {
        return "GetRedPacketResult(awardData=$awardData, status=$status)"
    }
}
