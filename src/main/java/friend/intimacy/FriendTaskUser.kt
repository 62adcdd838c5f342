/*
 * Gson model for each side, self and toUser, of FriendTaskInfoResultBean.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class FriendTaskUser(
	@SerializedName("uid")
	val uid: Int,
	@SerializedName("nick")
	val nick: String,
	@SerializedName("headImg")
	val headImg: String
)
