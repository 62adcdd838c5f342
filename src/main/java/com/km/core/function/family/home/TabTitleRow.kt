/*
 * Draws one clickable, centered title for each entry in FamilyHomeScreen.tabTitles, each maxWidth
 * dp wide and 29dp tall. The title whose index equals state.currentTabIndex gets the selected text
 * style. A click first notifies the tab row's PagerInfoForTabRow and then writes the index into
 * the shared state.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import app.navigation.stringResource
import tabrow.PagerInfoForTabRow

internal class TabTitleRow(
    private val state: FamilyHomeState,
    private val maxWidth: Float,
    private val pagerInfoForTabRow: PagerInfoForTabRow,
) {
    /**
     * currentTabIndex is the selected index that both the title styles and the indicator read, so
     * setting it moves both.
     */
    private fun onTabSelected(pagerInfo: PagerInfoForTabRow, homeState: FamilyHomeState, tab: Int) {
        // The tab row handler runs before the index is written into state.
        pagerInfo.onTabClick()
        homeState.currentTabIndex = tab
    }

    @Composable
    fun drawTabTitles() {
        FamilyHomeScreen.tabTitles.forEachIndexed { titleIndex, title ->
            val isSelected = state.currentTabIndex == titleIndex
            // maxWidth arrives as a plain Float and is turned back into dp here, so 180f gives
            // 180dp.
            val tabModifier = Modifier.width(maxWidth.dp).height(29.dp)
            // Remembered per title slot, so each tab keeps its own interaction source across
            // recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on the pager info, the state and the index, so the click lambda is rebuilt
            // only when one of them changes.
            val onClick = remember(pagerInfoForTabRow, state, titleIndex) {
                { onTabSelected(pagerInfoForTabRow, state, titleIndex) }
            }
            Box(
                modifier = tabModifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
                contentAlignment = Alignment.Center,
            ) {
                val text = stringResource(title)
                // Chosen again on each composition from currentTabIndex, so a change in state
                // restyles the titles.
                val textStyle = if (isSelected) FamilyHomeScreen.selectedTabTextStyle() else FamilyHomeScreen.normalTabTextStyle()
                Text(text = text, style = textStyle)
            }
        }
    }
}
