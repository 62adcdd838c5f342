/*
 * Gson model of an intimacy and task response, with current and next intimacy, both users and the
 * task list. relInfo is the only field declared nullable.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class FriendTaskInfoResultBean(
	@SerializedName("currenIntimacy")
	val currentIntimacy: Int,
	@SerializedName("nextIntimacy")
	val nextIntimacy: Int,
	@SerializedName("nextPerms")
	val nextPerms: String,
	@SerializedName("slogan")
	val slogan: String,
	@SerializedName("willDecr")
	val willDecr: Int,
	@SerializedName("meetTime")
	val meetTime: Long,
	@SerializedName("sendMsgNum")
	val sendMsgNum: Int,
	@SerializedName("exceedRatio")
	val exceedRatio: Int,
	@SerializedName("self")
	val self: FriendTaskUser,
	@SerializedName("toUser")
	val toUser: FriendTaskUser,
	@SerializedName("relInfo")
	val relInfo: FriendInfo?,
	@SerializedName("tasks")
	val tasks: List<FriendInfoTask>
)
