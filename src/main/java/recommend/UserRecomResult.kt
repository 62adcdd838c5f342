/*
 * Gson-mapped page of recommended users, read from the JSON list and paging keys.
 */
package recommend

import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo

data class UserRecomResult(
    @SerializedName("list")
    val list: List<RecomUserItemResult>,
    @SerializedName("paging")
    val pageInfo: PageInfo
)
