/*
 * Gson-mapped list reply holding the red packets found under the JSON key list.
 */
package redpacket

import com.google.gson.annotations.SerializedName

data class RedPacketResult(
    @SerializedName("list")
    val redPackets: List<RedPacket> = emptyList(),
) {
    override fun toString(): String {
        return "RedPacketResult(list=$redPackets)"
    }
}
