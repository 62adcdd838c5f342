/*
 * Gson-mapped sender details: every field is a nullable string that defaults to null.
 */
package redpacket

import com.google.gson.annotations.SerializedName

data class SendInfo(
    @SerializedName("headImg")
    val headImg: String? = null,
    @SerializedName("nick")
    val nick: String? = null,
    @SerializedName("roomName")
    val roomName: String? = null,
    @SerializedName("uid")
    val uid: String? = null
)
