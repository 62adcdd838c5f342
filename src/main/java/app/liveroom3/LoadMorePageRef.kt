/*
 * Adapts LiveViewModel.loadMore into an (Int) -> Unit, forwarding the argument unchanged.
 */
package app.liveroom3

import recommend.LiveViewModel

internal class LoadMorePageRef(
    private val receiver: LiveViewModel,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.loadMore(p1)
    }
}
