package friend.intimacy

import kf.SerializedName

/**
 * Both fields are required, with no defaults.
 */
data class FriendRingBean(
	@SerializedName("image")
	val image: String,
	@SerializedName("days")
	val days: Int
)
