package app.map

import app.map3.MapMakeFriendState

/**
 * True when someone passed by and the pass-by entry is to be shown.
 */
internal class HasHistoryCheck(
    private val state: MapMakeFriendState
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A zero count hides the entry even when showPassBy is true.
        return state.passByInfo.count > 0 && state.showPassBy
    }
}
