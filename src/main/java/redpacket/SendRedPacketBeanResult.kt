package redpacket

import kf.c_2

/**
 * list defaults to empty, so a missing list reads as no entries.
 */
data class SendRedPacketBeanResult(
    @c_2("list")
    val list: List<SendRedPacketBean> = listOf()
)
