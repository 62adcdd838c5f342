package redpacket

import com.google.gson.annotations.SerializedName

/**
 * The "uinfo" user of a red-packet record or of the record totals: the avatar and nickname shown
 * with it.
 */
data class UserInfo2(
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("nick")
    val nickName: String? = null
)
