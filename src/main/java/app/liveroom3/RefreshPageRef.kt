/*
 * Adapts LiveViewModel.refresh into an (Int) -> Unit, forwarding the same integer.
 */
package app.liveroom3

import recommend.LiveViewModel

internal class RefreshPageRef(
    private val receiver: LiveViewModel,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.refresh(p1)
    }
}
