/*
 * Renders a screen with a top bar, a tab row and a horizontal pager whose pages are user lists,
 * and keeps the selected tab, the pager page and the tab row's scroll in step. The single source
 * for the tab is selectedTabState. A tab click sets it and animates the pager, while a drag moves
 * the pager and its settled page is written back. Every change of selectedTabState scrolls the tab
 * row and reports the index through onTabChanged. A request to unfocus a user from any list row is
 * held in cancelUnFocusUid and only reaches onUnFocus after the confirm dialog is accepted.
 */
package app.userfocus

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog3.BasicDialog
import app.model.ConfirmDialog
import app.lorsatra.rememberScrollableTabState
import app.media.ui.TopBar
import kotlinx.coroutines.launch

internal class TabPagerContent(
    private val state: FocusPage.FocusScreenState,
    private val modifier: Modifier,
    private val onUnFocus: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val onTabChanged: (Int) -> Unit,
    private val onRefresh: (Int) -> Unit,
    private val onLoadMore: (Int) -> Unit,
    private val onUserClick: (Int) -> Unit,
    private val onFocusChanged: (Int) -> Unit,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        // The loading dialog is drawn on top of the screen while the flag is set, and its dismiss
        // lambda does nothing.
        if (state.isLoading) {
            BasicDialog({})
        }

        // Null means no dialog is shown. A non-null value is a uid set by a list row's unfocus
        // action. Dismissing and confirming both reset it to null, and confirming calls onUnFocus
        // first.
        var cancelUnFocusUid by remember { mutableStateOf<Int?>(null) }
        cancelUnFocusUid?.let { uidToCancel ->
            ConfirmDialog.show(
                onDismissRequest = { cancelUnFocusUid = null },
                title = { cancelFocusTip() },
                dismissAction = { cancelUnFocusUid = null },
                confirmAction = {
                    onUnFocus(uidToCancel)
                    cancelUnFocusUid = null
                },
            )
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0xFFFBFBFB)),
        ) {
            TopBar.WithNavigation(
                onClickBack = onBack,
                content = { TabTitleContent(state) },
            )

            Spacer(modifier = Modifier.height(8.dp))
            // The value is an index into sortOptions and pages. It is saveable, so it survives
            // recreation and is restored rather than reset to 0.
            val selectedTabState = rememberSaveable { mutableIntStateOf(0) }

            // The page count comes from sortOptions, so pages must hold at least that many entries
            // for the indexing in the pager below.
            val focusState = rememberPagerState(pageCount = { FocusPage.sortOptions().size })
            val isSwiping by focusState.interactionSource.collectIsDraggedAsState()
            // True while a tab click drives the pager, so page changes don't overwrite the selected tab
            val isAutoScrolling = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                onTabChanged(selectedTabState.intValue)
            }

            // Pager to tab. While a click animates from tab 0 to tab 3, currentPage passes through
            // 1 and 2. The isAutoScrolling check keeps those intermediate pages from overwriting
            // the clicked tab.
            LaunchedEffect(Unit) {
                snapshotFlow { focusState.currentPage }.collect { newTab ->
                    if (!isAutoScrolling.value && newTab != selectedTabState.intValue) {
                        selectedTabState.intValue = newTab
                    }
                }
            }

            // A drag clears the click flag, so swiped pages are written back to the selected tab
            // again. No other code shown here sets the flag back to false.
            LaunchedEffect(Unit) {
                snapshotFlow { isSwiping }.collect { swiping ->
                    if (swiping) {
                        isAutoScrolling.value = false
                    }
                }
            }

            val scrollController = rememberScrollableTabState()
            // Tab to tab row and caller. snapshotFlow emits the current value first, so a restored
            // tab is also scrolled into view and reported on entry.
            LaunchedEffect(Unit) {
                snapshotFlow { selectedTabState.intValue }.collect { tabIndex ->
                    scrollController.scrollToTab(tabIndex)
                    onTabChanged(tabIndex)
                }
            }

            val coroutineScope = rememberCoroutineScope()

            FocusPage.FocusTabRow(
                modifier = Modifier.fillMaxWidth(),
                scrollTabState = scrollController,
                onTabSelected = { tabIndex ->
                    coroutineScope.launch {
                        // The flag must be set before the tab changes. Otherwise the page
                        // collector could see an intermediate page before the animation is marked
                        // as click-driven.
                        isAutoScrolling.value = true
                        selectedTabState.intValue = tabIndex
                        focusState.animateScrollToPage(tabIndex)
                    }
                }
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFF858693).copy(alpha = 0.12f))
            )

            // Each page index reads state.pages directly and forwards refresh and load-more with
            // that page's index.
            HorizontalPager(
                state = focusState,
                modifier = Modifier.fillMaxSize().weight(1f, fill = false),
            ) { page ->
                val targetState = state.pages[page]
                FocusPage.UserList(
                    state = targetState,
                    modifier = Modifier.fillMaxSize(),
                    onClickUser = {
                        onUserClick(it)
                    },
                    onUnFocus = { uid -> cancelUnFocusUid = uid },
                    onFocus = onFocusChanged,
                    onRefresh = { onRefresh(page) },
                    onLoadMore = { onLoadMore(page) },
                )
            }
        }
    }

    companion object {

        /**
         * The title content shown in the unfocus confirm dialog.
         */
        @Preview
        @Composable
        private fun cancelFocusTip() {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "取消特别关注",
                    style = TextStyle(fontSize = 16.sp)
                )
            }
        }

    }
}
