package app.room

import com.km.core.common.PageInfo
import kf.c_2

/**
 * Either field may be null; callers handle a missing list or page info.
 */
data class MoreLiveListResult(
  @c_2("list") val list: List<MoreLiveListRoomInfo>? = null,
  @c_2("pageInfo") val pageInfo: PageInfo? = null
) {
    override fun toString(): String {
        return "MoreLiveListResult(list=$list, pageInfo=$pageInfo)"
    }
}
