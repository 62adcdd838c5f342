/*
 * Result for one red packet's records, pairing the record list and back list with page info and
 * sender details.
 */
package redpacket

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.km.core.common.PageInfo
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel
import com.google.gson.annotations.SerializedName

data class SingleRedPacketRecordResult(
    @SerializedName("backList")
    val backList: List<AwardItem>? = listOf(),
    @SerializedName("list")
    val list: List<SingleRedPacketRecord>? = listOf(),
    @SerializedName("pageInfo")
    val pageInfo: PageInfo? = null,
    @SerializedName("sendInfo")
    val sendInfo: SingleSendInfo? = null,
) {
    // 当前是 领取记录 还是 发送记录
    private val tabState = mutableStateOf(RedPacketRecordViewModel.RecordStatus.SEND)

    /**
     * Declared outside the constructor, so tab is left out of equals, hashCode, copy and toString.
     * It starts at SEND for each constructed instance.
     */
    var tab by tabState
}
