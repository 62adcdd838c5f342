/*
 * Draws one lazy-grid cell as a nearby banner that reacts to clicks. It remembers a wrapper around
 * onClick, turns it into a throttled clickable modifier, and passes that modifier with searchState
 * to NearbyBanner.showNearbyBanner.
 */
package app.chatroom

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.map3.SearchState
import app.media.ui.throttledClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

private class ClickableBoxLambda(
	private val onClick: () -> Unit,
	private val searchState: SearchState
) : (LazyGridItemScope, Composer, Int) -> Unit {
	override fun invoke(itemScope: LazyGridItemScope, composer: Composer, changed: Int) {
		with(itemScope) {
			// Precedence is ((changed and 0x11) xor 0x10) != 0: changed = 0x12 gives 0x10 xor 0x10
			// = 0, so the body runs only if the composer is not skipping; changed = 0x01 gives
			// 0x11, so it always runs.
			if ((changed and 0x11 xor 0x10 != 0) || !composer.skipping) {
				// Remembered click handler, rebuilt when onClick changes.
				composer.startReplaceGroup(-126682837)
				val handlerChanged = composer.changed(onClick)
				var remembered = composer.rememberedValue()
				if (handlerChanged || remembered == Composer.Empty) {
					remembered = { onClick() }
					composer.updateRememberedValue(remembered)
				}
				@Suppress("UNCHECKED_CAST")
				val clickHandler = remembered as () -> Unit
				composer.endReplaceGroup()
				// The banner gets the throttled modifier built from the remembered handler, not
				// onClick itself.
				NearbyBanner.showNearbyBanner(
					Modifier.throttledClickable(onClick = clickHandler),
					searchState,
					composer,
					SearchState.DEFAULT_PAGE shl 3,
					0
				)
			} else {
				// Reuses the earlier output of this group when nothing changed and skipping is
				// allowed.
				composer.skipToGroupEnd()
			}
		}
	}
}
