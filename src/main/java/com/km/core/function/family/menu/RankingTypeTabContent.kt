/*
 * Draws one pill-shaped badge per ranking-tab state, with a day, week or month label taken from
 * that state's date type. The badge whose position equals the scroll state's selected tab index
 * gets the selected text style and a grey rounded background. A click calls invalidate on the
 * pager info, then sets that position as the tabs' selected index.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import app.exitdialog.FamilyPanel.DateType
import app.exitdialog.FamilyPanel.RankingTabs
import app.lorsatra.ScrollableTabState
import lorsatra.TabRowPagerInfo

class RankingTypeTabContent(
    private val tabs: RankingTabs,
    private val scrollState: ScrollableTabState,
    private val pagerInfo: TabRowPagerInfo,
) {
    @Composable
    fun renderTypeTabs() {
        tabs.states.entries.forEachIndexed { index, (_, value) ->
            val selected = scrollState.selectedTabIndex() == index
            var badgeModifier = Modifier
                .padding(vertical = 8.dp)
                .height(28.dp)
            // Each badge gets its own interaction source, which is kept across recompositions by
            // its position in the loop.
            val badgeInteraction = remember { MutableInteractionSource() }
            // The click area is the 28dp band, including the horizontal padding added afterwards;
            // indication is null, so no ripple shows.
            badgeModifier = badgeModifier.clickable(
                interactionSource = badgeInteraction,
                indication = null,
            ) {
                pagerInfo.invalidate()
                tabs.setSelectedIndex(index)
            }
            // The selected badge gets a rounded background behind its text.
            if (selected) {
                // A shape percentage of 50 on a 28dp-high badge gives 14dp corners, so the ends
                // are fully round.
                badgeModifier = badgeModifier.background(
                    color = Color(0xFFF3F4F7),
                    shape = RoundedCornerShape(50),
                )
            }
            // This padding is added after the background, so it sits inside it and the pill
            // extends 14dp past the text on each side.
            badgeModifier = badgeModifier.padding(horizontal = 14.dp)
            // This when has no else branch, so a new date type must be added here for this to
            // compile.
            val textId = when (value.dateType) {
                DateType.DAY -> R.string.family_ranking_day
                DateType.WEEK -> R.string.family_ranking_week
                DateType.MONTH -> R.string.family_ranking_month
            }
            val label = stringResource(textId)
            val textStyle = if (selected) {
                FamilyMenuContent.rankBadgeStyle
            } else {
                FamilyMenuContent.dimmedRankBadgeStyle
            }
            Box(
                modifier = badgeModifier,
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    style = textStyle,
                )
            }
        }
    }
}
