/*
 * Gson model for one page of a live room list: the room entries plus page info, both null when
 * their keys are missing.
 */
package app.room

import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

data class MoreLiveListResult(
  @SerializedName("list") val list: List<MoreLiveListRoomInfo>? = null,
  @SerializedName("pageInfo") val pageInfo: PageInfo? = null
) {
    override fun toString(): String {
        return "MoreLiveListResult(list=$list, pageInfo=$pageInfo)"
    }
}
