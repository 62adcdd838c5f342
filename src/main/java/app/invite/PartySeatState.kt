/*
 * Per-seat state whose fields are fixed after construction except volume, which Compose observes.
 */
package app.invite

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.userhead.UserHeadState
import welvilio.WelviLioNetBean

class PartySeatState(
    val streamType: StreamType?,
    val user: WelviLioNetBean?,
    val userId: Int,
    val seatIndex: Int,
    val nick: String,
    val headState: UserHeadState
) {
    /**
     * Starts at 0; each write recomposes composables that read it.
     */
    var volume by mutableStateOf(0)
}
