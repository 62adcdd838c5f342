/*
 * Holds the state for one red packet record view. Each public property delegates to its own
 * private Compose mutable state, so assigning it triggers recomposition of composables that read
 * it.
 */
package redpacket

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class RedPacketRecordState {

    /**
     * Callers read and write only through the delegated properties below. The four text fields
     * start empty.
     */
    private val dateTextState = mutableStateOf("")
    private val timeTextState = mutableStateOf("")
    private val statusTextState = mutableStateOf("")
    private val amountTextState = mutableStateOf("")
    private val userInfoState = mutableStateOf<UserInfo2?>(null)
    /**
     * The loading flag starts false, and recordResult and userInfo start null until assigned.
     */
    private val loadingState = mutableStateOf(false)
    private val recordResultState = mutableStateOf<SingleRedPacketRecordResult?>(null)

    var dateText: String by dateTextState

    var timeText: String by timeTextState

    var statusText: String by statusTextState

    var amountText: String by amountTextState

    var recordResult: SingleRedPacketRecordResult? by recordResultState

    var userInfo: UserInfo2? by userInfoState

    var isLoading: Boolean by loadingState
}
