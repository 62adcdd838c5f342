/*
 * Holds the invite screen's state as Compose snapshot values: a feature flag taken from
 * PartyHostManager, a refreshing flag and the current page index. It also owns two
 * PartyInviteViewModel lists, one for InviteAction.Invite and one for InviteAction.Apply.
 */
package app.invite

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.loadstate.LoadStateHolder

class InviteViewModel(
    initialPageIndex: Int
) : LoadStateHolder() {
    /**
     * featureEnabled reads its value through this derived state rather than calling checkFeature
     * directly.
     */
    private val featureEnabledState = derivedStateOf { checkFeature() }
    
    private val refreshingState = mutableStateOf(false)

    private val pageIndexState = mutableIntStateOf(initialPageIndex)

    val inviteList = PartyInviteViewModel(InviteAction.Invite)
    val applyList = PartyInviteViewModel(InviteAction.Apply)

    val featureEnabled: Boolean
        get() = featureEnabledState.value

    /**
     * The setter is exposed to Java under the name setRefreshingState.
     */
    @set:JvmName("setRefreshingState")
    var refreshing: Boolean
        get() = refreshingState.value
        set(value) { refreshingState.value = value }

    /**
     * Starts at the constructor's initialPageIndex and is backed by an int snapshot state.
     */
    var pageIndex: Int
        get() = pageIndexState.intValue
        set(value) { pageIndexState.intValue = value }

    private fun checkFeature(): Boolean {
        // The host's connection switch: audiences may apply only while it is open (canApplyForSeat).
        return PartyHostManager.stateHolder.isReady
    }
}
