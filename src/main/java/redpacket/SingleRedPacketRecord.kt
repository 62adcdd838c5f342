package redpacket

import kf.c_2

/**
 * Unlike in SendRedPacketBean, awardList here is nullable, so check it even though it defaults to
 * an empty list.
 */
data class SingleRedPacketRecord(
    @c_2("awardList")
    val awardList: List<AwardItem>? = listOf(),
    @c_2("create_time")
    val createTime: String? = null,
    @c_2("item_price")
    val itemPrice: String? = null,
    @c_2("item_type")
    val itemType: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("recv_type")
    val recvType: String? = null,
    @c_2("recv_uid")
    val recvUid: String? = null,
    @c_2("send_id")
    val sendId: String? = null,
    @c_2("type")
    val type: String? = null,
    @c_2("uinfo")
    val uInfos: UserInfo2? = null
)
