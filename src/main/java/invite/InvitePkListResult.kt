/*
 * Gson-mapped page of invite candidates, pairing the user list with its paging info.
 */
package invite

import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo

data class InvitePkListResult(
    @SerializedName("list")
    var list: List<InviteUserInfo>,
    @SerializedName("pageInfo")
    var pageInfo: PageInfo
)
