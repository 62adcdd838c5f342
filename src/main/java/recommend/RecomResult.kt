/*
 * Top-level Gson response pairing recommendation lists with paging info, both defaulting to null.
 */
package recommend

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

data class RecomResult(
    @SerializedName("list")
    val list: RecomListResult? = null,
    @SerializedName("paging")
    val pageInfo: PageInfo?= null
)
