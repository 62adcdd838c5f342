package app.map

import app.map3.MapMakeFriendState

/**
 * Supplies the current count from the state.
 */
internal class CountProvider(
    private val state: MapMakeFriendState
) : () -> Int {
    override fun invoke(): Int {
        return state.friendCount
    }
}
