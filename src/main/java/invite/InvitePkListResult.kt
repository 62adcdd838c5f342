package invite

import com.km.core.common.PageInfo

/**
 * One page of invite candidates together with its paging info.
 */
data class InvitePkListResult(
    @kf.c_2("list")
    var list: List<InviteUserInfo>,
    @kf.c_2("pageInfo")
    var pageInfo: PageInfo
)
