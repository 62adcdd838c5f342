/*
 * Draws one lazy-grid cell, either as a clickable row that holds a SettingRow or as an empty
 * full-width spacer, chosen from the visible state. The row path builds its layout node by hand.
 * It remembers the click handler, builds a row measure policy and a modifier, then creates or
 * reuses a ComposeUiNode. It writes the measure policy, composition locals, key hash and modifier
 * into that node before emitting its child. Each branch sits in its own replace group, so a flip
 * of visible swaps the whole subtree instead of mixing slots.
 */
package app.chatroom

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import app.settings.SettingRow
import app.media.ui.throttledClickable
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment

private class PlaceholderRowLambda(
	private val selected: Boolean,
	private val onClick: () -> Unit,
	private val visible: State<Boolean>
) : (LazyGridItemScope, Composer, Int) -> Unit {
	override fun invoke(itemScope: LazyGridItemScope, composer: Composer, changed: Int) {
		with(itemScope) {
			// Same skip test as the other grid cells: the masked bits xor 0x10 being zero lets a
			// skipping composer jump to the group end.
			if ((changed and 0x11 xor 0x10 != 0) || !composer.skipping) {
				// Branch choice comes from PhotoGridContent.isFlagSet applied to visible, so it
				// updates whenever that state is read anew.
				if (PhotoGridContent.isFlagSet(visible)) {
					composer.startReplaceGroup(370935125)
					// The row is full width and 40 dp tall; selected adds a 15 dp start padding,
					// otherwise 0 dp.
					val ageText = Modifier.fillMaxWidth()
						.height(Dp(40f))
						.padding(start = Dp(if (selected) 15f else 0f))
					// Remembered click handler, rebuilt when onClick changes.
					composer.startReplaceGroup(-126570037)
					val handlerChanged = composer.changed(onClick)
					var remembered = composer.rememberedValue()
					if (handlerChanged || remembered == Composer.Empty) {
						remembered = { onClick() }
						composer.updateRememberedValue(remembered)
					}
					@Suppress("UNCHECKED_CAST")
					val clickHandler = remembered as () -> Unit
					composer.endReplaceGroup()
					// The throttled click sits after the size and padding modifiers, so the padded
					// 40 dp area is what takes clicks.
					val photoGrid = ageText
						.throttledClickable(onClick = clickHandler)
					val allBox = Alignment.CenterVertically
					// Children start at the leading edge and are centred vertically.
					val align = rowMeasurePolicy(Arrangement.Start, allBox, composer, 48)
					// The key hash and local map are read before the node opens and are written
					// into it below.
					val vibePhotos = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
					val currUser = composer.currentCompositionLocalMap
					val currentUserWrapper =
						composer.materializeModifier(photoGrid)

					val createNode = ComposeUiNode.Companion
					val constructor = createNode.Constructor
					// Node creation needs the composer's applier to be an Applier, otherwise
					// invalidApplier is called.
					if (!(composer.applier is Applier<*>)) {
						invalidApplier()
					}
					composer.startReusableNode()
					// On first insertion a fresh node comes from constructor; on recomposition the
					// existing node is reused instead.
					if (composer.inserting) {
						composer.createNode(constructor)
					} else {
						composer.useNode()
					}
					// Each set call below pushes one property into the current node when inserting
					// or when the value differs from the last one.
					val settingsRows = Updater<ComposeUiNode>(composer)
					settingsRows.set(align, createNode.SetMeasurePolicy)
					settingsRows.set(currUser, createNode.SetResolvedCompositionLocals)
					val pendingPurchase = createNode.SetCompositeKeyHash
					// The key hash is checked against a remembered copy by hand, so
					// SetCompositeKeyHash runs only on insertion or when the hash changed.
					if (composer.inserting || composer.rememberedValue() != vibePhotos) {
						composer.updateRememberedValue(vibePhotos)
						composer.apply(vibePhotos, pendingPurchase)
					}
					// The materialized modifier carries the size, padding and throttled click
					// handling into the node.
					settingsRows.set(currentUserWrapper, createNode.SetModifier)
					val column = RowScopeInstance
					// The row's only child is a SettingRow that shows
					// PlaceholderComposables.exploreMoreText.
					SettingRow.Show(
						null,
						null,
						PlaceholderComposables.exploreMoreText,
						composer,
						384,
						3
					)
					// endNode closes the node opened by startReusableNode and must come before the
					// outer replace group ends, mirroring the start order.
					composer.endNode()
					composer.endReplaceGroup()
				} else {
					composer.startReplaceGroup(372109932)
					val spacerModifier = Modifier.fillMaxWidth()
					// Even when hidden, the cell still emits a full-width Spacer, so the grid item
					// keeps a layout node.
					Spacer(spacerModifier, composer, 6)
					composer.endReplaceGroup()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	}
}
