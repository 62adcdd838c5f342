/*
 * Builds the family menu screen's scaffold. The top part turns join, banner and family taps into
 * dialog state or optional callbacks. The body shows category tabs above a horizontal pager. The
 * tab row, the pager and the shared MenuState all start from the same selected index, and two
 * launched effects take the page, state, pager and tab objects.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.FamilyInfo.BannerBean
import toolbar.ToolbarScaffoldScope
import app.media.ui.TopBar
import app.media.ui.getNavigationBarHeight
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.km.core.function.family.menu.FamilyMenu.MenuState
import app.lorsatra.PagerTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.currentPageAsState
import app.lorsatra.rememberScrollableTabState
import me.onebone.toolbar.CollapsingToolbarScope
import app.exitdialog.FamilyPanel.RankingState

private class MenuScaffoldContent(
    private val menuState: MenuState,
    private val onBannerClick: ((String) -> Unit)?,
    private val onFamilyClick: ((BannerBean) -> Unit)?,
    private val isShowConfirmJoinFamilyDialog: MutableState<Boolean>,
    private val confirmToJoinFamily: MutableState<Pair<String, String>?>
) {
    @Composable
    fun ToolbarScaffoldScope.Content() {
        // The spacer is the top bar height plus the navigation bar height, so the content that
        // follows starts below both.
        Box(modifier = Modifier.height(TopBar.barHeight + getNavigationBarHeight()))
        // weight(1f) gives this box the remaining space in the scope, and the top content is
        // centered inside it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // A join tap raises the confirm-dialog flag and stores the family's fid and name as
            // the pair to confirm. Banner and family taps go to the optional callbacks and do
            // nothing when those are null.
            updateTopContent(
                menuState = menuState,
                onJoinClick = {
                    setFlagState(isShowConfirmJoinFamilyDialog, true)
                    setPairState(confirmToJoinFamily, it.fid to it.name)
                },
                onBanner = {
                    onBannerClick?.invoke(it.fid)
                },
                onFamily = {
                    onFamilyClick?.invoke(it)
                }
            )
        }
    }
}

/**
 * Body of the collapsing toolbar scaffold: the category tabs and one [MenuPagerContent] page per category.
 */
class MenuScaffoldBodyContent(
    private val state: MenuState,
    private val onFamilyClick: (RankingState) -> Unit,
    private val onRankClick: (RankingState) -> Unit,
    private val onTextChange: (String) -> Unit,
    private val selectedPair: MutableState<Pair<String, String>>,
    private val showDialog: MutableState<Boolean>,
) {

    /**
     * The tab state and the pager both start at state.selectedIndex, so the first frame shows the
     * same category in each; the pager's page count comes from state.banners.size.
     */
    @Composable
    operator fun invoke(toolbarScope: CollapsingToolbarScope) {
        val tabState = rememberScrollableTabState(state.selectedIndex)
        val pagerState = rememberPagerState(state.selectedIndex) { state.banners.size }
        // remember without keys creates the wrapper only once, so it keeps wrapping the pagerState
        // from the first composition.
        val pagerTabState = remember { PagerTabState(pagerState) }
        val coroutineScope = rememberCoroutineScope()
        val currentPage = currentPageAsState(pagerTabState)
        // Both effects are keyed on Unit, so each starts once when this enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) { ScaffoldPageSyncEffect(currentPage, state)() }
        LaunchedEffect(Unit) { ScaffoldTabSelectEffect(state, coroutineScope, pagerState, tabState)() }
        Column(modifier = Modifier.fillMaxSize()) {
            ScrollableTabRow.Content(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .wrapContentWidth(Alignment.Start),
                state = tabState,
                indicator = { ScaffoldTabIndicator(tabState)(it) },
                edgePadding = 20.dp,
                contentPadding = PaddingValues(horizontal = 15.dp),
            ) {
                ScaffoldTabs(state, tabState, pagerTabState)()
            }
            // The page list is read from banners.values once and kept across recompositions; each
            // page gets the list together with its index.
            val tabs = remember { state.banners.values.toList() }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize().weight(1f, fill = false),
            ) { page ->
                MenuPagerContent(tabs, onFamilyClick, onRankClick, onTextChange, selectedPair, showDialog)(this, page)
            }
        }
    }
}
