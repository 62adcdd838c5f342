/*
 * Adapts LiveViewModel.markShowGuide into a no-argument () -> Unit callback.
 */
package app.liveroom3

import recommend.LiveViewModel

internal class MarkGuideShownRef(
    private val receiver: LiveViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.markShowGuide()
    }
}
