package invite

import a2.i3_2
import app.userhead.UserHeadState

class InviteUserItem(val id: Int, val nick: String, val headState: UserHeadState) {
    /**
     * Starts false; toUiState overwrites it from inviteStatus.
     */
    private val selectedState = i3_2.k(false)
    var selected by selectedState
}
