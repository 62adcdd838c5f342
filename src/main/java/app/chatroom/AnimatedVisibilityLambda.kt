package app.chatroom

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

private class AnimatedVisibilityLambda(
	private val onClick: () -> Unit
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
	/**
	 * Unlike the item lambdas, this never checks changed, so the banner is composed on every call
	 * using the remembered handler.
	 */
	override fun invoke(animatedScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
		// Remembered click handler, rebuilt when onClick changes.
		composer.U(-922396857)
		val handlerChanged = composer.T(onClick)
		var remembered = composer.B()
		if (handlerChanged || remembered == Composer.a.a()) {
			remembered = { onClick() }
			composer.s(remembered)
		}
		@Suppress("UNCHECKED_CAST")
		val clickHandler = remembered as () -> Unit
		composer.O()
		NearbyScreens.ShowVipBanner(
			null,
			clickHandler,
			composer,
			0,
			1
		)
	}
}
