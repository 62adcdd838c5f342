/*
 * Gson model of a friend relation, holding its ring, level, type and time value.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class FriendInfo(
	@SerializedName("rings")
	val rings: FriendRingBean,
	@SerializedName("level")
	val level: Int,
	@SerializedName("type")
	val type: Int,
	@SerializedName("time")
	val time: Long
)
