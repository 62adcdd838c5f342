/*
 * Gson-mapped red packet from a list reply that also carries Compose state for its card. The JSON
 * fields are read-only constructor values. sealStatus, checked and award are snapshot state
 * declared in the body, so writing them triggers recomposition. Because they sit outside the
 * constructor, equals, hashCode and copy ignore them. resolveSealStatus derives a state from the
 * status and isGet strings but leaves storing it to the caller.
 */
package redpacket

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.annotations.SerializedName
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel.RedPacketStatus

/**
 * 红包物品
 * */
data class RedPacket(
    @SerializedName("awardList")
    val awardList: List<AwardItem> = emptyList(),
    @SerializedName("cost")
    val cost: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("mode")
    val mode: Int? = null,
    @SerializedName("pid")
    val pid: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("recv_num")
    val recvNum: Int = 0,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("rid")
    val rid: String? = null,
    @SerializedName("sendInfo")
    val sendInfo: SendInfo? = null,
    @SerializedName("send_id")
    val sendId: String? = null,
    @SerializedName("send_time")
    val sendTime: String? = null,
    @SerializedName("send_uid")
    val sendUid: String? = null,
    @SerializedName("sub_type")
    val subType: String? = null,
    @SerializedName("total_num")
    val totalNum: Int = 0,
    @SerializedName("total_price")
    val totalPrice: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("is_get")
    val isGet: String? = null,
) {

    /**
     * This starts as SEAL whatever the server fields say. resolveSealStatus computes a value but
     * never assigns it here.
     */
    var sealStatus by mutableStateOf(RedPacketStatus.SEAL)
    var checked by mutableStateOf(false)
    /**
     * This stays null until assigned. Nothing in this class fills it from awardList.
     */
    var award by mutableStateOf<AwardItem?>(null)

    /** Official packets (type "2") come from the platform rather than from a room. */
    fun isOfficial(): Boolean = type == "2"

    /**
     * isGet "1" yields UN_SEAL whatever status is. Status "1" or "2" counts only when isGet is
     * exactly "0". Any other mix, such as status "2" with isGet null, falls through to SEAL.
     */
    fun resolveSealStatus(): RedPacketStatus {
        var sealStatus = RedPacketStatus.SEAL
        if (this.isGet == "1") {
            // 已领过了
            sealStatus = RedPacketStatus.UN_SEAL
        } else if (this.status == "1" && this.isGet == "0") {
            // 未拆开
            sealStatus = RedPacketStatus.SEAL
        } else if (this.status == "2" && this.isGet == "0") {
            // 红包已经抢完了
            sealStatus = RedPacketStatus.EMPTY
        }
        return sealStatus
    }

    /**
     * This lists only constructor fields, so the three state properties never appear in the
     * output.
     */
    override fun toString(): String {
        return "RedPacket(awardList=$awardList, cost=$cost, cover=$cover, createTime=$createTime, mode=$mode, pid=$pid, price=$price, recvNum=$recvNum, region=$region, rid=$rid, sendInfo=$sendInfo, sendId=$sendId, sendTime=$sendTime, sendUid=$sendUid, subType=$subType, totalNum=$totalNum, totalPrice=$totalPrice, type=$type, status=$status, isGet=$isGet)"
    }
}
