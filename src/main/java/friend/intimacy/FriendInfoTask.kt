/*
 * Gson model of one intimacy task with its display texts, where limit and process arrive as
 * strings and finished as an Int.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class FriendInfoTask(
	@SerializedName("type")
	val type: Int,
	@SerializedName("name")
	val name: String,
	@SerializedName("button")
	val button: String,
	@SerializedName("rule_tips")
	val ruleTips: String,
	@SerializedName("gain_tips")
	val gainTips: String,
	@SerializedName("limit")
	val limit: String,
	@SerializedName("process")
	val process: String,
	@SerializedName("finished")
	val finished: Int
)
