/*
 * Builds the family home body: a fixed-height tab strip above a two-page horizontal pager. A
 * header variant pads below the top and navigation bars and fills the rest with a
 * ConstraintLayout. The pager state, the tab state and the tab controller all start from
 * state.currentTabIndex. Selecting a tab writes the page back into that field, so the state object
 * is the shared record of the selected page. Each pager page is drawn by HorizontalPagerContent,
 * which gets the callbacks unchanged.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import banner.Banner.BannerBean
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import com.km.core.function.family.home.FamilyHomeScreen.FamilyRoom
import scaffold.ScaffoldContentScope
import app.media.ui.TopBar
import app.media.ui.getNavigationBarHeight
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.km.core.function.family.member.ranking.RankingType
import app.design.Theme
import app.lorsatra.rememberScrollableTabState
import lorsatra.rememberTabPagerController
import toolbar.ScaffoldScope

/**
 * Holds the header's callbacks and dialog flag and forwards all of them to drawContent.
 */
private class CollapsingToolbarHeaderContent(
    private val state: FamilyHomeState,
    private val onSearchChanged: (String) -> Unit,
    private val onRefresh: () -> Unit,
    private val onRoomClick: (FamilyRoom) -> Unit,
    private val onBannerClick: (BannerBean) -> Unit,
    private val onKeywordChanged: (String) -> Unit,
    private val onInviteClick: () -> Unit,
    private val dialogFlag: MutableState<Boolean>,
) {
    @Composable
    fun ScaffoldContentScope.content() {
        // The spacer is as tall as the top bar plus the navigation bar, so the layout below starts
        // under both.
        val h = TopBar.barHeight + getNavigationBarHeight()
        Spacer(Modifier.height(h))

        // weight(1f) gives the ConstraintLayout the height left after the spacer.
        val itemModifier = Modifier.fillMaxWidth().weight(1f)

        ConstraintLayout(modifier = itemModifier) {
            drawContent(
                state = state,
                onRefresh = onRefresh,
                onSearchChanged = onSearchChanged,
                onKeywordChanged = onKeywordChanged,
                onRoomClick = onRoomClick,
                onBannerClick = onBannerClick,
                onInviteClick = onInviteClick,
                dialogFlag = dialogFlag,
            )
        }
    }
}

/**
 * Entry point for the tabbed body; its callbacks go down to the pager pages, while the selected
 * tab lives in state.
 */
internal class CollapsingToolbarContent(
    val state: FamilyHomeState,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val onFirstSelection: (MomentItem) -> Unit,
    val onSecondSelection: (MomentItem) -> Unit,
    val onMomentContent: (String, Int, String, Boolean) -> Unit,
    val onRankingSelected: (RankingType) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: ScaffoldScope,
    ) {
        Column(Modifier
            .fillMaxSize()
            .background(Color.White)) {

            // The pager opens on state.currentTabIndex, so that value must be a valid page index, 0 or
            // 1.
            val pagerState = rememberPagerState(state.currentTabIndex) { pageCount() }
            // Starts on the same tab as the pager, so the strip and the pages agree on the first
            // composition.
            val tabState = rememberScrollableTabState(state.currentTabIndex)
            // Passed to the controller as its starting index; it is simply currentTabIndex.
            val rankScore = state.currentTabIndex
            // Keyed on state, so the same callback is reused across recompositions until the state
            // object changes.
            val onTab = remember(state) { { page: Int ->
                selectTab(state, page)
            } }
            // Keeps the tab strip, the pager and the state's selected page in step
            val tabController = rememberTabPagerController(rankScore, onTab, pagerState, tabState)
            // A 30dp high strip that scrolls horizontally; its constraints give
            // BoxContentWithConstraints the width it halves for each tab.
            BoxWithConstraints(
                Modifier.fillMaxWidth().height(30.dp).horizontalScroll(rememberScrollState())
            ) {
                BoxContentWithConstraints(tabState, state, tabController).invoke(this)
            }
            // A 0.5dp divider between strip and pager, in the theme divider color at 12% alpha.
            Box(modifier = Modifier.fillMaxWidth().height(.5.dp).background(Theme.colors.divider.copy(alpha = 0.12f)))
            // fill = false lets the pager take up to the remaining height without being stretched
            // to it; each page builds a new HorizontalPagerContent.
            HorizontalPager(pagerState, Modifier.fillMaxSize().weight(1f, fill = false)) { page ->
                HorizontalPagerContent(state, onFirstAction, onSecondAction, onFirstSelection, onSecondSelection, onMomentContent, onRankingSelected).invoke(this, page)
            }
        }
    }

    /**
     * Writes the chosen page back into the state, so later compositions read it from currentTabIndex.
     */
    private fun selectTab(state: FamilyHomeState, page: Int) {
        state.currentTabIndex = page
    }

}

/**
 * Fixed at two pages, matching the 0 and 1 branches that HorizontalPagerContent draws, so
 * currentTabIndex must stay below it.
 */
private fun pageCount(): Int {
    return 2
}
