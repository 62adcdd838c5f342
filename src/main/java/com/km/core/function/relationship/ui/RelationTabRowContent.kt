/*
 * Draws one clickable text label for each string resource id returned by
 * RelationShipContent.getTabNames(). Each label's style and background depend on whether its
 * position equals tabState.selectedIndex(). A tap only calls onClickTab with that position, so the
 * highlight moves once tabState reports a new index.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import modifiers.clickableNoRipple
import androidx.compose.ui.text.TextStyle
import app.lorsatra.ScrollableTabState
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class RelationTabRowContent(
    private val tabState: ScrollableTabState,
    private val onClickTab: (Int) -> Unit,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Low bits 2 of changed, together with composer.skipping returning true, take the skip path.
        // Any other low-bit value (0, 1, 3) always redraws every tab.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index is the tab's position in getTabNames() and is the value passed to onClickTab.
            // Every iteration uses the same group key, so the remembered handlers are matched by
            // order.
            RelationShipContent.getTabNames().forEachIndexed { index, id ->
                val selected = tabState.selectedIndex() == index
                val label = stringResource(id, composer, 0)
                val style: TextStyle =
                    if (selected) {
                        RelationShipContent.getSelectedTabStyle()
                    } else {
                        RelationShipContent.getUnselectedTabStyle()
                    }
                val tabModifier = Modifier.fillMaxWidth()
                composer.startReplaceGroup(-1979661667)
                // Each tab keeps its own remembered click lambda, rebuilt when onClickTab or the
                // index changes. For example, the third tab calls onClickTab(2).
                val changedClick = composer.changed(onClickTab) or composer.changed(index)
                var rememberValue = composer.rememberedValue()
                if (changedClick || rememberValue == Composer.Empty) {
                    rememberValue = { onClickTab(index) }
                    composer.updateRememberedValue(rememberValue)
                }
                composer.endReplaceGroup()
                // Only the selected tab gets a tinted background. The others use Color.Transparent, so
                // all tabs keep the same size and shape.
                val selectedColor =
                    if (selected) {
                        // copy sets alpha to 0.1 whatever alpha the base color carries.
                        Color(4287530387L).copy(alpha = 0.1f)
                    } else {
                        Color.Transparent
                    }
                // Modifier order matters here. The click area and the tinted background with 14dp
                // rounded corners both span the full width. The 36dp horizontal and 5dp vertical
                // padding sits inside the background, around the text.
                Text(label, tabModifier.clickableNoRipple(onClick = rememberValue as () -> Unit).background(selectedColor, RoundedCornerShape(14.dp)).padding(36.dp, 5.dp), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65532)
            }
        }
    }
}
