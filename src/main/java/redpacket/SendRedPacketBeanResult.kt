/*
 * Gson wrapper for the "list" array of SendRedPacketBean options, empty by default.
 */
package redpacket

import com.google.gson.annotations.SerializedName

data class SendRedPacketBeanResult(
    @SerializedName("list")
    val list: List<SendRedPacketBean> = listOf()
)
