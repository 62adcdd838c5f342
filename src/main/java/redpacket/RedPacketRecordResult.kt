/*
 * Gson-mapped page of red packet records, read from the JSON keys list and pageInfo. Both
 * properties are var, so they can be replaced after parsing.
 */
package redpacket

import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo

/**
 *
 * 查询红包列表的返回数据结果
 * */
data class RedPacketRecordResult(
    @SerializedName("list")
    var records: List<RedPacketRecordUiState> = emptyList(),
    @SerializedName("pageInfo")
    var pageInfo: PageInfo? = null
) {
    override fun toString(): String {
        return "RedPacketRecordResult(list=$records, pageInfo=$pageInfo)"
    }
}
