/*
 * Gson-mapped summary of a sent red packet. The received and total counts default to 0, sendId is
 * a nullable Long, and the rest are strings.
 */
package redpacket

import com.google.gson.annotations.SerializedName

data class SingleSendInfo(
    @SerializedName("recv_num")
    val recvNum: Int? = 0,
    @SerializedName("send_id")
    val sendId: Long? = null,
    @SerializedName("send_uid")
    val sendUid: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("total_num")
    val totalNum: Int? = 0
)
