/*
 * Wraps a click callback as animated-visibility content: it keeps a wrapper around onClick in the
 * composition's remembered slots and hands it to NearbyScreens.ShowVipBanner.
 */
package app.chatroom

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

private class AnimatedVisibilityLambda(
	private val onClick: () -> Unit
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
	override fun invoke(animatedScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
		// Remembered click handler, rebuilt when onClick changes.
		composer.startReplaceGroup(-922396857)
		val handlerChanged = composer.changed(onClick)
		var remembered = composer.rememberedValue()
		// On first composition the slot still holds Composer.Empty, so a wrapper is stored then;
		// later passes reuse it.
		if (handlerChanged || remembered == Composer.Empty) {
			remembered = { onClick() }
			composer.updateRememberedValue(remembered)
		}
		@Suppress("UNCHECKED_CAST")
		val clickHandler = remembered as () -> Unit
		composer.endReplaceGroup()
		NearbyScreens.ShowVipBanner(
			null,
			clickHandler,
			composer,
			0,
			1
		)
	}
}
