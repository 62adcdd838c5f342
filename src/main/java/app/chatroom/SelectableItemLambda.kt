package app.chatroom

import androidx.compose.runtime.Composer
import app.around.AroundUserInfo
import app.around.SizeInfo
import app.userhead.UserHeadState
import j1.LazyItemScope

private class SelectableItemLambda(
	private val selected: Boolean,
	private val sizeInfo: SizeInfo,
	private val onClickUser: (AroundUserInfo, Boolean) -> Unit,
	private val onAction: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
	override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
		with(itemScope) {
			// Parsed as ((changed and 0x11) xor 0x10) != 0. A changed value of 0x10 gives 0 and
			// leaves the choice to j(); 0x11, 0x01 or 0x00 pass.
			if ((changed and 0x11 xor 0x10 != 0) || !composer.j()) {
				if (selected) {
					composer.U(366466723)
					// Remembered click handler, rebuilt when onClickUser changes.
					composer.U(-126720077)
					val handlerChanged = composer.T(onClickUser)
					var remembered = composer.B()
					if (handlerChanged || remembered == Composer.a.a()) {
						// SizeInfo is passed where AroundUserInfo is expected, so it must be a
						// subtype. The flag is always false here.
						remembered = { info: SizeInfo ->
							onClickUser(info, false)
						}
						composer.s(remembered)
					}
					// This cast relies on the slot holding only the lambda stored just above.
					@Suppress("UNCHECKED_CAST")
					val clickHandler = remembered as (SizeInfo) -> Unit
					composer.O()
					NearbyScreens.ShowUserSize(
						null,
						sizeInfo,
						clickHandler,
						onAction,
						composer,
						UserHeadState.serialVersionUID shl 3,
						1
					)
					composer.O()
				} else {
					composer.U(366958755)
					// Remembered click handler, rebuilt when onClickUser changes.
					composer.U(-126704205)
					val handlerChanged = composer.T(onClickUser)
					var remembered = composer.B()
					if (handlerChanged || remembered == Composer.a.a()) {
						remembered = { info: SizeInfo ->
							onClickUser(info, false)
						}
						composer.s(remembered)
					}
					@Suppress("UNCHECKED_CAST")
					val clickHandler = remembered as (SizeInfo) -> Unit
					composer.O()
					// Same handler as the selected branch; only the screen shown differs.
					NearbyScreens.ShowUserWithSetting(
						null,
						sizeInfo,
						clickHandler,
						onAction,
						composer,
						UserHeadState.serialVersionUID shl 3,
						1
					)
					composer.O()
				}
			} else {
				composer.K()
			}
		}
	}
}
