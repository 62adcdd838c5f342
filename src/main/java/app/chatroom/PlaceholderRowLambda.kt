package app.chatroom

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import a2.ComposerHelper
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import app.settings.SettingRow
import compose.throttledClickable
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import j1.LazyItemScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment

private class PlaceholderRowLambda(
	private val selected: Boolean,
	private val onClick: () -> Unit,
	private val visible: State<Boolean>
) : (LazyItemScope, Composer, Int) -> Unit {
	override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
		with(itemScope) {
			if ((changed and 0x11 xor 0x10 != 0) || !composer.j()) {
				// When the flag is off, a full-width spacer stands in, so this item still emits
				// content.
				if (PhotoGridContent.isFlagSet(visible)) {
					composer.U(370935125)
					// Despite its name this is a modifier: full width, 40 dp tall, with 15 dp
					// start padding only when selected.
					val ageText = Modifier.fillMaxWidth()
						.height(Dp(40f))
						.padding(start = Dp(if (selected) 15f else 0f))
					// Remembered click handler, rebuilt when onClick changes.
					composer.U(-126570037)
					val handlerChanged = composer.T(onClick)
					var remembered = composer.B()
					if (handlerChanged || remembered == Composer.a.a()) {
						remembered = { onClick() }
						composer.s(remembered)
					}
					@Suppress("UNCHECKED_CAST")
					val clickHandler = remembered as () -> Unit
					composer.O()
					// The clickable comes after the padding, so the 15 dp start inset of a
					// selected row does not take clicks.
					val photoGrid = ageText
						.throttledClickable(onClick = clickHandler)
					val allBox = Alignment.Companion.i()
					val align = rowMeasurePolicy(Arrangement.a.g(), allBox, composer, 48)
					val vibePhotos = ComposerHelper.a(composer, 0)
					val currUser = composer.q()
					// Built from the clickable chain above. It is written to the node last, after
					// align and currUser.
					val currentUserWrapper =
						composer.materializeModifier(photoGrid)

					val createNode = ComposeUiNode.q0
					val constructor = createNode.a()
					if (!(composer.k() is Applier<*>)) {
						ComposerHelper.c()
					}
					composer.H()
					if (composer.f()) {
						composer.J(constructor)
					} else {
						composer.r()
					}
					val settingsRows = Updater.a(composer)
					Updater.c(settingsRows, align, createNode.c())
					Updater.c(settingsRows, currUser, createNode.e())
					val pendingPurchase = createNode.b()
					if (settingsRows.f() || settingsRows.B() != vibePhotos) {
						settingsRows.s(vibePhotos)
						settingsRows.o(vibePhotos, pendingPurchase)
					}
					Updater.c(settingsRows, currentUserWrapper, createNode.d())
					val column = RowScopeInstance.a
					SettingRow.Show(
						null,
						null,
						PlaceholderComposables.exploreMoreText,
						composer,
						384,
						3
					)
					composer.u()
					composer.O()
				} else {
					composer.U(372109932)
					val spacerModifier = Modifier.fillMaxWidth()
					Spacer.a(spacerModifier, composer, 6)
					composer.O()
				}
			} else {
				composer.K()
			}
		}
	}
}
