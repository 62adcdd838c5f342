package redpacket

import kf.c_2

/**
 * The counts default to 0, but sendId defaults to null.
 */
data class SingleSendInfo(
    @c_2("recv_num")
    val recvNum: Int? = 0,
    @c_2("send_id")
    val sendId: Long? = null,
    @c_2("send_uid")
    val sendUid: String? = null,
    @c_2("status")
    val status: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("total_num")
    val totalNum: Int? = 0
)
