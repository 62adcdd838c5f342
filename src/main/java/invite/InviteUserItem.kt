/*
 * UI model for a single invite row. Its selected flag is Compose state, so changing it recomposes
 * whatever reads it.
 */
package invite

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.userhead.UserHeadState

class InviteUserItem(val id: Int, val nick: String, val headState: UserHeadState) {
    private val selectedState = mutableStateOf(false)
    var selected by selectedState
}
