/*
 * One entry in a red packet's record list. Gson maps snake_case keys to camelCase properties, and
 * times, prices and types stay strings.
 */
package redpacket

import com.google.gson.annotations.SerializedName

/**
 * The "uinfo" key maps to uInfos, which holds one UserInfo2. awardList is nullable but defaults to
 * an empty list.
 */
data class SingleRedPacketRecord(
    @SerializedName("awardList")
    val awardList: List<AwardItem>? = listOf(),
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("item_price")
    val itemPrice: String? = null,
    @SerializedName("item_type")
    val itemType: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("recv_type")
    val recvType: String? = null,
    @SerializedName("recv_uid")
    val recvUid: String? = null,
    @SerializedName("send_id")
    val sendId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("uinfo")
    val uInfos: UserInfo2? = null
)
