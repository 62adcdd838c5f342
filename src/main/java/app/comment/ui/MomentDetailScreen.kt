package app.comment.ui

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.comment.ui2.ScoreListViewModel
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabState
import app.toolbar.ScaffoldScope
import app.ui.VibrationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.Pair

internal class FeedbackThenInvokeAction(private val onDone: () -> Unit) : () -> Unit {
    override fun invoke() = run()

    private fun run() {
        // The vibration fires before onDone, so the feedback is given even if onDone throws.
        VibrationHelper.vibrate()
        onDone()
    }
}

internal class ShowFlagAction(private val flagState: MutableState<Boolean>) : () -> Unit {
    /**
     * This only ever sets the flag to true. Nothing in this class clears it.
     */
    override fun invoke() = setFlagTrue()

    private fun setFlagTrue() = setFlagValue(flagState, true)
}

internal class IndexCollector(private val onIndex: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = collectIndex(value)

    private fun collectIndex(index: Int) {
        onIndex(index)
    }
}

internal class ScrollAndFlagCoroutine(
    private val flagState: MutableState<Boolean>,
    private val tabState: ScrollableTabState,
    private val page: Int,
    private val pagerState: PagerState
) {
    suspend fun run(scope: CoroutineScope) {
        // The flag goes up before either scroll starts, so CombinedStateCollector ignores the
        // pages the animation passes through instead of moving the tab row to each one.
        setFlagTrue()
        // Both scrolls run in parallel in scope; run returns once they are launched and does not
        // wait for either to finish.
        launchScrollJobs(scope)
    }

    private fun setFlagTrue() {
        executeFlagSetAction(flagState, true)
    }

    // Scrolls the tab row and the pager to the same page in parallel.
    private fun launchScrollJobs(scope: CoroutineScope) {
        scope.launch {
            ScrollToPageSuspend(tabState, page).run()
        }
        scope.launch {
            AnimateScrollToPageSuspend(pagerState, page).run()
        }
    }

    private class ScrollToPageSuspend(private val tabState: ScrollableTabState, private val index: Int) {
        suspend fun run() {
            scrollToTabState(tabState, index)
        }
    }

    private class AnimateScrollToPageSuspend(private val pagerState: PagerState, private val page: Int) {
        suspend fun run() {
            pagerState.animateScrollToPage(page)
        }
    }
}

// Follows the pager's current page with the tab row while the flag is not set.
internal class CombinedStateCollector(
    private val pagerState: PagerState,
    private val flagState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val tabState: ScrollableTabState
) {

    private class EmitScrollCoroutine(private val tabState: ScrollableTabState, private val index: Int) {
        suspend fun run() = scrollToTabState(tabState, index)
    }

    private fun buildPair(pagerState: PagerState, flagState: MutableState<Boolean>): Pair<Boolean, Int> {
        return Pair(readFlag(flagState), pagerState.currentPage)
    }

    suspend fun run() {
        // snapshotFlow emits only when the pair differs from the last one. Clearing the flag while
        // the page stays the same still emits (false, page), which brings the tab row to the
        // settled page.
        snapshotFlow { buildPair(pagerState, flagState) }
            .collect(PairCollector(scope, tabState))
    }

    private class PairCollector(
        private val scope: CoroutineScope,
        private val tabState: ScrollableTabState
    ) : FlowCollector<Pair<Boolean, Int>> {
        override suspend fun emit(value: Pair<Boolean, Int>) = collectPair(value)

        private fun collectPair(pair: Pair<Boolean, Int>) {
            // While the flag is set, page changes are dropped, not queued. Only the next change of
            // the pair brings the tab row back in line.
            if (!pair.first) {
                // Each scroll runs in its own coroutine so collection never waits on it. A newer
                // page can start a scroll while an older one is still running.
                scope.launch { EmitScrollCoroutine(tabState, pair.second).run() }
            }
        }
    }

}

// Clears the flag once the observed state turns true.
internal class FlagStateCollector(
    private val state: State<Boolean>,
    private val flagState: MutableState<Boolean>
) {
    
    private fun readFlagState(state: State<Boolean>): Boolean {
        return readFlagFromState(state)
    }
    
    suspend fun run() {
        snapshotFlow { readFlagState(state) }
            .collect(FlagResetCollector(flagState))
    }
    
    private class FlagResetCollector(private val flagState: MutableState<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = collectFlag(value)
        
        private fun collectFlag(value: Boolean) {
            // A false value leaves the flag as it is. Nothing else in this file clears the flag.
            if (value) {
                executeFlagSetAction(flagState, false)
            }
        }
    }
}

internal class MomentDetailScreen {

    class ScaffoldContent(
        private val tabState: ScrollableTabState,
        private val pagerState: PagerState,
        private val scope: CoroutineScope,
        private val flagState: MutableState<Boolean>,
        private val editorState: CommentEditorState,
        private val onTabSelected: (Int) -> Unit,
        private val onPageSelected: (Int) -> Unit,
        private val onReplyCommit: (CommentUiState.MainCommentUiState, Boolean) -> Unit,
        private val onRatingChange: (Boolean, CommentUiState, CommentUiState.MainCommentUiState) -> Unit,
        private val onReplyScroll: (Int) -> Unit,
        private val onLike: (CommentUiState) -> Unit,
        private val onDelete: (CommentUiState) -> Unit,
        private val onCountChange: (Int) -> Unit,
        private val onScoreClick: (ScoreListViewModel.ScoreItemState) -> Unit,
        private val onScoreLongClick: (ScoreListViewModel.ScoreItemState) -> Unit,
        private val onScrollIndex: (Int) -> Unit,
        private val selectedComment: MutableState<CommentUiState>,
        private val expanded: MutableState<Boolean>
    ) {
        @Composable
        fun content(scaffoldScope: ScaffoldScope) {
            Column(modifier = Modifier.fillMaxSize()) {
                        // The row scrolls horizontally and wraps to its content width, pinned to
                        // the start. A few chips sit left-aligned instead of being spread across
                        // the width.
                        ScrollableTabRow(modifier = Modifier.horizontalScroll(rememberScrollState()).fillMaxWidth().wrapContentWidth(Alignment.Start), state = tabState, divider = DividerDrawer(tabState), contentContent = RatingChipsContent(tabState, scope, pagerState, flagState))
                        // This draws a 0.5 dp hairline at 3% opacity between the tabs and the
                        // pager.
                        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF111520).copy(alpha = 0.03f)))
                        // weight(1f, fill = false) gives the pager the rest of the column's height
                        // without forcing it to fill that height. The snap spring uses stiffness
                        // 400 and treats a page as settled within 5 pixels of its target.
                        HorizontalPager(state = pagerState, pageContent = PagerContent(editorState, onTabSelected, onPageSelected, onReplyCommit, onRatingChange, onReplyScroll, onLike, onDelete, onCountChange, onScoreClick, onScoreLongClick, onScrollIndex, selectedComment, expanded), modifier = Modifier.fillMaxSize().weight(1f, fill = false), flingBehavior = PagerDefaults.flingBehavior(state = pagerState, snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 5f)))
            }
        }
    }

}

private fun executeFlagSetAction(flagState: MutableState<Boolean>, value: Boolean) {
    flagState.value = value
}

private suspend fun scrollToTabState(tabState: ScrollableTabState, index: Int): Unit {
    tabState.scrollToTab(index)
}

private fun readFlag(flagState: MutableState<Boolean>): Boolean {
    return flagState.value
}

private fun readFlagFromState(state: State<Boolean>): Boolean {
    return state.value
}

private fun setFlagValue(flagState: MutableState<Boolean>, value: Boolean) {
    flagState.value = value
}
