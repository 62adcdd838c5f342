package redpacket

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.km.core.common.PageInfo
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel
import kf.c_2

data class SingleRedPacketRecordResult(
    @c_2("backList")
    val backList: List<AwardItem>? = listOf(),
    @c_2("list")
    val list: List<SingleRedPacketRecord>? = listOf(),
    @c_2("pageInfo")
    val pageInfo: PageInfo? = null,
    @c_2("sendInfo")
    val sendInfo: SingleSendInfo? = null,
) {
    // 当前是 领取记录 还是 发送记录
    private val tabState = mutableStateOf(RedPacketRecordViewModel.RecordStatus.SEND)

    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore it, and copy()
     * resets it to SEND.
     */
    var tab by tabState
}
