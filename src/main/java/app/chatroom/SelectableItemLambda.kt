/*
 * Draws a grid cell as NearbyScreens.ShowUserSize when selected is true, or as ShowUserWithSetting
 * when it is false. Both branches remember a wrapper that turns a SizeInfo click into
 * onClickUser(info, false). They pass that wrapper with sizeInfo and onAction. Each branch and its
 * handler live under their own group keys, so their remembered values stay apart when selected
 * flips.
 */
package app.chatroom

import androidx.compose.runtime.Composer
import app.around.AroundUserInfo
import app.around.SizeInfo
import app.userhead.UserHeadState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

private class SelectableItemLambda(
	private val selected: Boolean,
	private val sizeInfo: SizeInfo,
	private val onClickUser: (AroundUserInfo, Boolean) -> Unit,
	private val onAction: () -> Unit
) : (LazyGridItemScope, Composer, Int) -> Unit {
	override fun invoke(itemScope: LazyGridItemScope, composer: Composer, changed: Int) {
		with(itemScope) {
			if ((changed and 0x11 xor 0x10 != 0) || !composer.skipping) {
				// The branches differ only in the composable called and in their group keys.
				if (selected) {
					composer.startReplaceGroup(366466723)
					// Remembered click handler, rebuilt when onClickUser changes.
					composer.startReplaceGroup(-126720077)
					val handlerChanged = composer.changed(onClickUser)
					var remembered = composer.rememberedValue()
					if (handlerChanged || remembered == Composer.Empty) {
						// The SizeInfo is passed as onClickUser's AroundUserInfo argument, and the
						// second argument is always false here.
						remembered = { info: SizeInfo ->
							onClickUser(info, false)
						}
						composer.updateRememberedValue(remembered)
					}
					@Suppress("UNCHECKED_CAST")
					val clickHandler = remembered as (SizeInfo) -> Unit
					composer.endReplaceGroup()
					// Both branches pass the same trailing arguments:
					// UserHeadState.serialVersionUID shifted left by 3, then 1.
					NearbyScreens.ShowUserSize(
						null,
						sizeInfo,
						clickHandler,
						onAction,
						composer,
						UserHeadState.serialVersionUID shl 3,
						1
					)
					composer.endReplaceGroup()
				} else {
					composer.startReplaceGroup(366958755)
					// Remembered click handler, rebuilt when onClickUser changes.
					composer.startReplaceGroup(-126704205)
					val handlerChanged = composer.changed(onClickUser)
					var remembered = composer.rememberedValue()
					if (handlerChanged || remembered == Composer.Empty) {
						remembered = { info: SizeInfo ->
							onClickUser(info, false)
						}
						composer.updateRememberedValue(remembered)
					}
					@Suppress("UNCHECKED_CAST")
					val clickHandler = remembered as (SizeInfo) -> Unit
					composer.endReplaceGroup()
					NearbyScreens.ShowUserWithSetting(
						null,
						sizeInfo,
						clickHandler,
						onAction,
						composer,
						UserHeadState.serialVersionUID shl 3,
						1
					)
					composer.endReplaceGroup()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	}
}
