package app.fans2

import app.room.RoomUserInfoNetBean
import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo

/**
 * One page of the users a room can invite into a relationship (RoomApi.getRelInviteUserList):
 * the users and the paging state. Gson may leave either field null when the reply omits it.
 */
data class RelationRankPage(
    @SerializedName("list") val list: List<RoomUserInfoNetBean>?,
    @SerializedName("pageInfo") val pageInfo: PageInfo?
)
