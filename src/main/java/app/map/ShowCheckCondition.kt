package app.map

import androidx.compose.runtime.State
import app.map3.MapMakeFriendState

/**
 * True when the pass-by status is set or the flag state is on.
 */
internal class ShowCheckCondition(
    private val state: MapMakeFriendState,
    private val flagState: State<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A nonzero status, negative too, shows it without reading the flag.
        return state.passByInfo.status != 0 || getFlagState(flagState)
    }
}
