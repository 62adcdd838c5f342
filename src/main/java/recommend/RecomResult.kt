package recommend

import com.km.core.common.PageInfo
import kf.c_2

/**
 * Both parts are optional; callers must handle a null list and null paging.
 */
data class RecomResult(
    @c_2("list")
    val list: RecomListResult? = null,
    @c_2("paging")
    val pageInfo: PageInfo?= null
)
