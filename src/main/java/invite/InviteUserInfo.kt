/*
 * Gson-mapped invite candidate that converts into the observable row item the invite list shows.
 */
package invite

import com.google.gson.annotations.SerializedName
import app.userhead.UserHeadState

data class InviteUserInfo(
    @SerializedName("focusNum")
    var focusNum: Int,
    @SerializedName("giftImg")
    var giftImg: String,
    @SerializedName("headImg")
    var headImg: String,
    /**
     * 是否已邀请
     */
    @SerializedName("inviteStatus")
    var inviteStatus: Boolean,
    @SerializedName("nick")
    var nick: String,
    @SerializedName("uid")
    var uid: Int
) {
    fun toUiState(): InviteUserItem {
        return InviteUserItem(id = uid, nick = nick, UserHeadState(headImg)).also {
            // The server's invite status seeds selected, so already-invited users start out
            // selected. focusNum and giftImg are not carried into the item.
            it.selected = inviteStatus
        }
    }
}
