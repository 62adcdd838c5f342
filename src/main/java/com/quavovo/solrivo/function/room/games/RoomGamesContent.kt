/*
 * Shows a list of games as a scrollable tab row above a web view that loads the selected game's
 * URL. GamesState holds the game list and the selected index, and derives the current game from
 * them. In renderGamesPager, three effects keep the pager, the tab row and that index in step, and
 * each later change is reported through onPageChange. renderDialog shows the pager only while the
 * view model holds at least one game, and sends page changes to the view model's reportPlayTab.
 */
package com.quavovo.solrivo.function.room.games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.AppContextHolder
import app.lorsatra.PagerTabSource
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberCurrentTab
import app.lorsatra.rememberScrollableTabState
import app.util.DisplayUtils
import com.km.core.model.GamesItem
import com.quavovo.solrivo.widgets.views.HSingWebView
import dialog.Dialog
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import web.view.WebViewContent

object RoomGamesContent {
    class GamesState {
        /**
         * Starts at 0, so the first game is selected until a tab or the pager changes it.
         */
        private val pageIndexState = mutableIntStateOf(0)

        var pageIndex by pageIndexState

        val games = mutableStateListOf<GamesItem>()

        /**
         * Recomputed whenever games or pageIndex change. getOrNull gives null for an empty list or
         * an out-of-range index: with two games and pageIndex 3, currentItem is null.
         */
        private val currentItemState = derivedStateOf {
            games.getOrNull(pageIndex)
        }

        val currentItem : GamesItem?
            get() = currentItemState.value
    }

    private val lightStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )

    private val darkStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )


    @Composable
    fun renderGamesPager(
        modifier: Modifier = Modifier,
        state: GamesState,
        onPageChange: (Int) -> Unit,
        webView: HSingWebView
    ) {
        // The page count lambda reads games.size, so the count follows the list. The pager opens
        // on whatever index the shared state already holds.
        val pagerState = rememberPagerState(
            initialPage = state.pageIndex
        ) {
            state.games.size
        }
        val tabState = rememberScrollableTabState(state.pageIndex)
        // Remembered so that one PagerTabSource wraps this pagerState across recompositions. The
        // tab click handlers call onSelected on this same instance.
        val pagerSync = remember {
            PagerTabSource(pagerState)
        }
        val selectedPage by rememberCurrentTab(pagerSync)

        // drop(1) skips the index present when the effect starts, so only later changes are
        // reported. Opening on 0 reports nothing; picking tab 2 then calls onPageChange(2).
        LaunchedEffect(Unit) {
            snapshotFlow {
                state.pageIndex
            }.drop(1).collect { index ->
                onPageChange(index)
            }
        }
        // Copies the tab value read through pagerSync into the shared index. snapshotFlow emits
        // only distinct values, so writing the same index back does not emit again.
        LaunchedEffect(Unit) {
            snapshotFlow {
                selectedPage
            }.collect { index ->
                state.pageIndex = index
            }
        }
        // Each index change starts two child coroutines in the effect's scope. The pager animation
        // and the tab-row scroll run in parallel, and collection does not wait for either to
        // finish.
        LaunchedEffect(Unit) {
            snapshotFlow {
                state.pageIndex
            }.collect { index ->
                launch {
                    pagerState.animateScrollToPage(index)
                }
                launch {
                    tabState.scrollToTab(index)
                }
            }
        }

        ConstraintLayout {
            Column(
                modifier = modifier.background(
                    color = Color.White.copy(),
                    shape = RoundedCornerShape(
                        topStart = 15.dp,
                        topEnd = 15.dp
                    )
                ),
            ) {
                ScrollableTabRow.ScrollableTabRow(
                    modifier = Modifier.padding(start = 15.dp),
                    state = tabState,
                    indicator = { tabPositions ->
                        Box(
                            modifier = with(ScrollableTabRow) {
                                // centers the 15.dp wide indicator under the selected tab
                                Modifier.tabIndicatorOffset(tabPositions[tabState.selectedTabIndex]) { position ->
                                    (position.width - 15.dp) / 2
                                }
                            }.width(15.dp).height(3.dp).background(
                                color = Color(0xFFDD3C3F),
                                shape = RoundedCornerShape(0.5.dp)
                            )
                        )
                    },
                    edgePadding = 15.dp,
                ) {
                    state.games.forEachIndexed { index, tab ->
                        val style = when(state.pageIndex) {
                            index -> darkStyle
                            else -> lightStyle
                        }

                        Text(
                            text = tab.title,
                            modifier = Modifier.padding(
                                top = 6.dp,
                                bottom = 6.dp
                            ).clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Notifies the shared pager source and then sets the index, which
                                // the third effect turns into pager and tab scrolling.
                                pagerSync.onSelected()
                                state.pageIndex = index
                            },
                            style = style,
                        )
                    }
                }

                // Computed once while this composable stays in the composition: 80% of the screen
                // height in pixels, converted to dp. A 2000 px tall screen gives 1600 px before
                // conversion.
                val webViewHeight = remember {
                    DisplayUtils.pxToDp(
                        AppContextHolder.getContext(),
                        DisplayUtils.getScreenHeight() * 0.8f
                    )
                }

                // With no current game, the web view gets an empty URL.
                WebViewContent(
                    modifier = Modifier.fillMaxWidth().height(webViewHeight.dp),
                    url = state.currentItem?.url ?: "",
                    webView = webView
                )
            }
        }
    }


    @Composable
    fun renderDialog(
        onDismissRequest: () -> Unit,
        modifier: Modifier = Modifier,
        model: RoomGamesViewModel = viewModel(),
        webView: HSingWebView
    ) {
        // The dialog stays hidden until the view model's list holds at least one game.
        Dialog(
            visible = model.gamesState.games.size > 0,
            onDismissRequest = onDismissRequest,
        ) {
            // Page changes go to the view model's reportPlayTab. The first index is not reported,
            // because of drop(1) in the pager.
            renderGamesPager(
                modifier = modifier,
                state = model.gamesState,
                onPageChange = model::reportPlayTab,
                webView = webView
            )
        }
    }
}
