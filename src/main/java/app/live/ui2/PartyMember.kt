/*
 * Holds one party participant: identity and seat fields are fixed, while party type and speaking
 * flag sit in Compose state, so composables reading them recompose on change.
 */
package app.live.ui2

import androidx.compose.runtime.mutableStateOf
import live.welvilio.WelviLioIconState

class PartyMember(
        val userId: Int,
        val nick: String,
        val headUrl: String,
        val seatIndex: Int,
        val profile: WelviLioIconState?,
        partyType: PartyType
) {

    /**
     * The state is private with no setter, so it keeps the constructor value.
     */
    private val partyTypeState = mutableStateOf(partyType)

    val partyType: PartyType get() = partyTypeState.value

    private val speakingState = mutableStateOf(false)
    /**
     * Writes go into Compose state.
     */
    var speaking: Boolean
        get() = speakingState.value
        set(value) {
            speakingState.value = value
        }
}
