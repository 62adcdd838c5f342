package redpacket

import kf.c_2

/**
 * awardList defaults to an empty list; cost and raise stay strings and need parsing before any
 * arithmetic.
 */
data class SendRedPacketBean(
    @c_2("awardList")
    val awardList: List<AwardItem> = listOf(),
    @c_2("cost")
    val cost: String? = null,
    @c_2("cover")
    val cover: String? = null,
    @c_2("id")
    val id: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("sub_title")
    val subTitle: String? = null,
    @c_2("raise")
    val raise: String? = null,
    @c_2("recv_style")
    val recv_style: String? = null,
    @c_2("send_style")
    val send_style: String? = null
)
