package redpacket

import com.google.gson.annotations.SerializedName

// 总红包数量与金额
data class RedPacketTotalRecordResult(
    @SerializedName("receive_total")
    val receiveTotal: String? = null,

    @SerializedName("receive_total_price")
    val receiveTotalPrice: String? = null,

    @SerializedName("send_total")
    val sendTotal: String? = null,

    @SerializedName("send_total_price")
    val sendTotalPrice: String? = null,

    @SerializedName("uinfo")
    val uInfo: UserInfo2? = null
)
