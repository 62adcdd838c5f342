package app.map

import app.map3.MapMakeFriendState

/**
 * True while a search keyword has been entered.
 */
internal class QueryNotEmptyCheck(
    private val state: MapMakeFriendState
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Whitespace-only keywords count as entered, since nothing is trimmed here.
        return state.friendListState.query.length > 0
    }
}
