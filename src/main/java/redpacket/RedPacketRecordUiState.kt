/*
 * Gson-mapped row of the red packet record list. Server fields are nullable strings, plus one
 * Compose state, recordState. awardList defaults to empty but is nullable, so an explicit null in
 * the reply leaves it null. recordState lives outside the constructor, so equals, hashCode, copy
 * and toString skip it.
 */
package redpacket

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.annotations.SerializedName
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordStatus

/**
 * 红包记录服务器数据
 * */
data class RedPacketRecordUiState(
    @SerializedName("cost")
    val cost: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("send_id")
    val sendId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("recv_type")
    val recvType: String? = null,
    @SerializedName("item_price")
    val itemPrice: String? = null,
    @SerializedName("item_type")
    val itemType: String? = null,
    @SerializedName("awardList")
    val awardList: List<AwardItem>? = emptyList(),
) {

    /**
     * This starts as SEND. Nothing here derives it from recvType or type, and writing it
     * recomposes readers.
     */
    var recordState by mutableStateOf(RecordStatus.SEND)

    override fun toString(): String {
        return "RedPacketRecordUiState(cost=$cost, cover=$cover, createTime=$createTime, name=$name, sendId=$sendId, type=$type, recvType=$recvType, itemPrice=$itemPrice, itemType=$itemType, awardList=$awardList)"
    }
}
