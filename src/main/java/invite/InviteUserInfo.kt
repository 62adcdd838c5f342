package invite

import app.userhead.UserHeadState

data class InviteUserInfo(
    @kf.c_2("focusNum")
    var focusNum: Int,
    @kf.c_2("giftImg")
    var giftImg: String,
    @kf.c_2("headImg")
    var headImg: String,
    /**
     * 是否已邀请
     */
    @kf.c_2("inviteStatus")
    var inviteStatus: Boolean,
    @kf.c_2("nick")
    var nick: String,
    @kf.c_2("uid")
    var uid: Int
) {
    /**
     * An already invited user starts with selected set to true; focusNum and giftImg are dropped.
     */
    fun toUiState(): InviteUserItem {
        return InviteUserItem(id = uid, nick = nick, UserHeadState(headImg)).also {
            it.selected = inviteStatus
        }
    }
}
