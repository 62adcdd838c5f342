/*
 * Gson model of a ring, holding an image string and a day count.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class FriendRingBean(
	@SerializedName("image")
	val image: String,
	@SerializedName("days")
	val days: Int
)
