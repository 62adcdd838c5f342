/*
 * Gson model of a birthday user, where uid defaults to 0 and the strings to null.
 */
package friend.intimacy

import com.google.gson.annotations.SerializedName

data class BirthdayUser(
    @SerializedName("uid") val uid: Int? = 0,
    @SerializedName("nick") val nick: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("headImg") val headImg: String? = null,
)
