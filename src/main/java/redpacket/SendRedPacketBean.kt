/*
 * One sendable red packet option parsed by Gson, holding its award list, cost, cover, name,
 * subtitle and styles as raw strings.
 */
package redpacket

import com.google.gson.annotations.SerializedName

/**
 * awardList defaults to an empty list when its key is absent. Every other field defaults to null.
 */
data class SendRedPacketBean(
    @SerializedName("awardList")
    val awardList: List<AwardItem> = listOf(),
    @SerializedName("cost")
    val cost: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("raise")
    val raise: String? = null,
    @SerializedName("recv_style")
    val recvStyle: String? = null,
    @SerializedName("send_style")
    val sendStyle: String? = null
)
