/*
 * Draws one clickable title per ranking-map entry, in map order, and styles as selected the entry
 * whose position equals the scroll state's selected tab index. A click calls invalidate on the
 * pager info, then stores that position as the state's current index.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import app.exitdialog.FamilyPanel.RankingType
import app.lorsatra.ScrollableTabState
import lorsatra.TabRowPagerInfo

class FamilyRankingTabContent(
    private val state: FamilyMenuContent.MenuState,
    private val scrollState: ScrollableTabState,
    private val pagerInfo: TabRowPagerInfo,
) {
    @Composable
    fun renderTabs() {
        // The loop position is both the index compared with the selected tab and the index a click
        // stores, so map order sets tab order.
        state.rankMap.entries.forEachIndexed { index, (key, _) ->
            val selected = scrollState.selectedTabIndex() == index
            // This when has no else branch, so it must list every ranking type or compilation
            // fails.
            val titleId = when (key) {
                RankingType.Charm -> R.string.family_charm_ranking
                RankingType.Guard -> R.string.family_guard_ranking
                RankingType.Vitality -> R.string.family_vitality_ranking
                RankingType.Recruitment -> R.string.family_recruitment_ranking
            }
            val title = stringResource(titleId)
            // The highlight follows the scroll state, not currentIndex, so it moves only once the
            // scroll state reports the new tab.
            val textStyle = if (selected) {
                FamilyMenuContent.bodyTextStyle
            } else {
                FamilyMenuContent.dimmedBodyTextStyle
            }
            Box(
                modifier = Modifier.clickable(
                    interactionSource = null,
                    indication = null,
                ) {
                    pagerInfo.invalidate()
                    state.currentIndex = index
                },
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 10.dp, bottom = 12.dp),
                    style = textStyle,
                )
            }
        }
    }
}
