package redpacket

import kf.c_2

// 总红包数量与金额
data class RedPacketTotalRecordResult(
    @c_2("receive_total")
    val receiveTotal: String? = null,

    @c_2("receive_total_price")
    val receiveTotalPrice: String? = null,

    @c_2("send_total")
    val sendTotal: String? = null,

    @c_2("send_total_price")
    val sendTotalPrice: String? = null,

    @c_2("uinfo")
    val uInfo: UserInfo2? = null
)
