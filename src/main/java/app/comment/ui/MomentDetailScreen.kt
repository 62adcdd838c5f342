/*
 * Builds the moment detail screen in Compose: a tab row above a three-page horizontal pager, plus
 * the score, option and delete-confirmation dialogs. One boolean MutableState, held as isLoaded in
 * DetailContent, coordinates the tab row and the pager. A requested page index makes
 * ScrollAndFlagCoroutine set that flag and scroll both widgets. While the flag is true,
 * CombinedStateCollector stops moving the tab row after the pager, and FlagStateCollector clears
 * the flag once another observed boolean turns true. Small callable classes wrap callbacks, and
 * private top-level helpers read and write the shared states.
 */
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
import app.comment.ui2.ScoreItemState
import app.comment.ui2.scoreDialog
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabState
import app.ui.VibrationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.Pair
import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.moment.LocalMomentUser
import app.moment.MomentItemState
import app.navigation.MediaType
import app.media.ui.LocalCount
import app.media.ui.throttledClickable
import app.model.ConfirmDialog
import app.dialog3.TextDialog
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import app.ui.option.OptionDialog
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.lorsatra.rememberScrollableTabState
import com.km.solrivo.R

/**
 * Callable wrapper that vibrates through VibrationHelper.vibrate2 and then calls onDone. Each
 * invoke repeats both steps in that order.
 */
internal class FeedbackThenInvokeAction(private val onDone: () -> Unit) : () -> Unit {
    override fun invoke() = run()

    private fun run() {
        VibrationHelper.vibrate2()
        onDone()
    }
}

/**
 * Callable that sets the given state to true on every invoke. It never sets it back to false;
 * resetting is left to other code, such as FlagResetCollector.
 */
internal class ShowFlagAction(private val flagState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = setFlagTrue()

    private fun setFlagTrue() = setFlagValue(flagState, true)
}

/**
 * Adapts a plain (Int) -> Unit so it can be passed to Flow<Int>.collect. Each emitted index is
 * forwarded unchanged.
 */
internal class IndexCollector(private val onIndex: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = collectIndex(value)

    private fun collectIndex(index: Int) {
        onIndex(index)
    }
}

/**
 * Handles a requested page. The flag is set before the scrolls start, so PairCollector ignores the
 * intermediate currentPage values the pager passes through while it animates. Without that, the
 * tab row would also be sent to those pages.
 */
internal class ScrollAndFlagCoroutine(
    private val flagState: MutableState<Boolean>,
    private val tabState: ScrollableTabState,
    private val page: Int,
    private val pagerState: PagerState
) {
    /**
     * Returns as soon as both jobs are launched and does not wait for the scrolls. Both jobs are
     * children of scope, so cancelling scope, such as a restarted LaunchedEffect, cancels them.
     */
    suspend fun run(scope: CoroutineScope) {
        setFlagTrue()
        launchScrollJobs(scope)
    }

    private fun setFlagTrue() {
        executeFlagSetAction(flagState, true)
    }

    // Scrolls the tab row and the pager to the same page in parallel.
    private fun launchScrollJobs(scope: CoroutineScope) {
        // Separate launches keep the tab scroll from waiting for the pager animation, which
        // suspends until it finishes or is cancelled.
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

    /**
     * Lets a tab scroll run in its own coroutine, away from the collector.
     */
    private class EmitScrollCoroutine(private val tabState: ScrollableTabState, private val index: Int) {
        suspend fun run() = scrollToTabState(tabState, index)
    }

    /**
     * Reads both values inside the snapshotFlow block, so a change to either one produces a new
     * pair. For example, a swipe to page 2 with the flag clear yields (false, 2).
     */
    private fun buildPair(pagerState: PagerState, flagState: MutableState<Boolean>): Pair<Boolean, Int> {
        return Pair(readFlag(flagState), pagerState.currentPage)
    }

    /**
     * Suspends until its coroutine is cancelled. snapshotFlow emits only when the pair differs
     * from the previous one, so an unchanged (flag, page) does not scroll again.
     */
    suspend fun run() {
        snapshotFlow { buildPair(pagerState, flagState) }
            .collect(PairCollector(scope, tabState))
    }

    private class PairCollector(
        private val scope: CoroutineScope,
        private val tabState: ScrollableTabState
    ) : FlowCollector<Pair<Boolean, Int>> {
        override suspend fun emit(value: Pair<Boolean, Int>) = collectPair(value)

        /**
         * Pairs with a true flag are dropped. Launching into the outer scope instead of suspending
         * lets the collector keep taking new pairs. For example, (false, 1) scrolls the tab row to
         * tab 1, and (true, 1) does nothing. When the flag clears on the same page, (false, page)
         * is a new pair and re-syncs the tab row.
         */
        private fun collectPair(pair: Pair<Boolean, Int>) {
            if (!pair.first) {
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
    
    /**
     * Each change to true clears the flag, and false values are ignored. Because snapshotFlow
     * emits only on change, the state must go false and then true again before the flag is cleared
     * a second time.
     */
    suspend fun run() {
        snapshotFlow { readFlagState(state) }
            .collect(FlagResetCollector(flagState))
    }
    
    private class FlagResetCollector(private val flagState: MutableState<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = collectFlag(value)
        
        private fun collectFlag(value: Boolean) {
            if (value) {
                executeFlagSetAction(flagState, false)
            }
        }
    }
}

/**
 * Groups the detail screen composables and the tab titles and styles they share.
 */
object MomentDetailScreen {

    /**
     * Carries every state and callback the tab row and pager need. content() builds new
     * RatingChipsContent and PagerContent instances on each recomposition.
     */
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
        private val onDeleteScore: (ScoreItemState) -> Unit,
        private val onReportScore: (ScoreItemState) -> Unit,
        private val onScrollIndex: (Int) -> Unit,
        private val selectedComment: MutableState<CommentUiState?>,
        private val expanded: MutableState<Boolean>
    ) {
        @Composable
        fun content() {
            Column(modifier = Modifier.fillMaxSize()) {
                        // The chips get the same scope, pager and flag as ScrollAndFlagCoroutine.
                        // DividerDrawer draws the indicator from tabState.
                        ScrollableTabRow.ScrollableTabRow(modifier = Modifier.fillMaxWidth().wrapContentWidth(Alignment.Start), state = tabState, indicator = { DividerDrawer(tabState).drawDivider(it) }, tabs = { RatingChipsContent(tabState, scope, pagerState, flagState).drawChips() })
                        // Half-dp separator between the tab row and the pager.
                        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF111520).copy(alpha = 0.03f)))
                        // weight(1f, fill = false) gives the pager the remaining height without
                        // forcing it to fill that height. The fling uses a custom spring for the
                        // snap to a page.
                        HorizontalPager(state = pagerState, pageContent = { page -> PagerContent(editorState, onTabSelected, onPageSelected, onReplyCommit, onRatingChange, onReplyScroll, onLike, onDelete, onCountChange, onDeleteScore, onReportScore, onScrollIndex, selectedComment, expanded).drawPage(this, page) }, modifier = Modifier.fillMaxSize().weight(1f, fill = false), flingBehavior = PagerDefaults.flingBehavior(state = pagerState, snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 5f)))
            }
        }
    }

    /**
     * The pager's page count is read from this list's size, so each title here is also one pager
     * page.
     */
    internal val tabTitles = listOf(R.string.comment_tab_title, R.string.score_tab_title, R.string.like_tab_title)

    /**
     * Style for the selected tab title; defaultTabStyle is used for the others.
     */
    internal val selectedTabStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )

    internal val defaultTabStyle = TextStyle(
        color = Color(0xFF999999).copy(alpha = 0.6f),
        fontSize = 15.sp,
    )


    /**
     * Provides vm.momentState.replyToState as LocalMomentUser to everything drawn inside, then
     * draws MomentDetailContent. By default, vm comes from viewModel() for the current owner.
     */
    @Composable
    fun DetailProvider(
        modifier: Modifier = Modifier,
        vm: MomentDetailViewModel = viewModel(),
        onClickBack: () -> Unit,
        onNavToUserPage: (Int) -> Unit,
        onClickPicOrVideo: (MediaType, Int) -> Unit,
        onClickShare: (CommentEditorState) -> Unit,
    ) {
        val context = LocalContext.current
        CompositionLocalProvider(
            LocalMomentUser provides vm.momentState.replyToState,
        ) {
            MomentDetailContent(modifier,vm,onClickBack,onClickShare,onNavToUserPage,onClickPicOrVideo,context).Content()
        }

    }

    @Composable
    fun DetailContent(
        modifier: Modifier = Modifier,
        state : CommentEditorState,
        onClickBack: () -> Unit,
        onClickLike: (Boolean) -> Unit,
        onClickShare: () -> Unit,
        onScore: (Int?, String?, Boolean) -> Unit,
        onTryShowScoreDialog: () -> Unit,
        onPageChanged :(Int) -> Unit,
        onRefresh: (Int) -> Unit,
        onLoadMore: (Int) -> Unit,
        onNavToUserPage: (Int) -> Unit,
        onClickPicOrVideo: (MediaType, Int) -> Unit,
        onExpandOrShrinkSubComment: (CommentUiState.MainCommentUiState, Boolean) -> Unit,
        onFocusUser: (Int) -> Unit,
        onSubmitComment: (String, CommentUiState?) -> Unit,
        onClickUser: (Int) -> Unit,
        onClickCommentLike: (Boolean, CommentUiState, CommentUiState.MainCommentUiState) -> Unit,
        onClickComplain: (CommentEditorState) -> Unit,
        onDeleteMoment: () -> Unit,
        onDeleteComment: (CommentUiState) -> Unit,
        onDeleteScore: (ScoreItemState) -> Unit,
        onReportScore: (ScoreItemState) -> Unit,
        onReportComment: (CommentUiState) -> Unit,
        onClickTopic: (MomentItemState.MomentTopic) -> Unit) {

       // A non-null rootNickState shows a TextDialog whose dismiss callback does nothing. The
       // dialog stays up as long as the state holds a value.
       val rootNick = state.rootNickState

        rootNick?.let {
            TextDialog( {}, text = it)
        }
        val refreshState = rememberCollapsingToolbarScaffoldState()

        val scrollState = rememberScrollableTabState()

        // Page count is tabTitles.size, which is 3, and the pager starts on the first page.
        val pagerState = rememberPagerState(initialPage = 0) { tabTitles.size }
        // True only while the user is dragging the pager. It is passed to StateEffectLauncher as
        // its flagState.
        val isPagerScrollInProgress = pagerState.interactionSource.collectIsDraggedAsState()

        // The shared flag. It is passed to ScrollAndFlagCoroutine, StateEffectLauncher and
        // ConstraintContent.
        val isLoaded = remember { mutableStateOf(false) }

        // -1 means no tab was requested
        state.replyCount.let {
            // Skips the effect for -1. The effect restarts only when replyCount changes to a new
            // value.
            if (it == -1) return@let
            LaunchedEffect (key1 = it) {
                // For example, replyCount 1 sets the flag, jumps the tab row to tab 1 and animates
                // the pager to page 1.
                ScrollAndFlagCoroutine(isLoaded, scrollState, it, pagerState).run(this)
            }
        }

        // Composition-scoped scope, handed to StateEffectLauncher as outerScope and also to
        // ConstraintContent.
        val scope = rememberCoroutineScope()
        // Keyed on Unit, so it is launched once while this composable stays in the composition.
        LaunchedEffect(Unit) {
            StateEffectLauncher(
                    pagerState = pagerState,
                    flag = isLoaded,
                    outerScope = scope,
                    scrollableTabState = scrollState,
                    flagState = isPagerScrollInProgress,
                    onPageSelected = onPageChanged
            )(this)
        }

        // submitting doubles as the score dialog's visibility. The remembered values sit inside
        // this branch, so they are dropped when the dialog closes and reread from scoreInfo when
        // it reopens. For example, isAnonymous == 1 starts checked, a missing score starts at 0
        // and missing content starts as "".
        if (state.submitting) {
            val isScoreInputAnonymous = remember { mutableStateOf(state.userState?.scoreInfo?.isAnonymous == 1) }
            val scoreInputValue = remember {
                mutableIntStateOf(state.userState?.scoreInfo?.score ?: 0)
            }
            val scoreInputText = remember { mutableStateOf(state.userState?.scoreInfo?.content ?: "") }
            // Both dismissing and confirming set submitting to false, which closes the dialog and
            // discards the remembered inputs.
            scoreDialog(
                score = scoreInputValue.intValue,
                anonymous = isScoreInputAnonymous.value,
                input = scoreInputText.value,
                onInputChange = { scoreInputText.value = it },
                onScoreChange = { scoreInputValue.intValue = it },
                onAnonymityChange = { isChecked ->
                    isScoreInputAnonymous.value = isChecked
                },
                onDismissRequest = { state.submitting = false },
                onConfirm = {
                    // An empty text is submitted as no text
                    onScore(
                        scoreInputValue.intValue,
                        scoreInputText.value.ifEmpty { null },
                        isScoreInputAnonymous.value
                    )
                    state.submitting = false
                }
            )
        }
        // The author of the moment may delete it, everyone else may report it
        val isComplainOrDelete = !LocalInspectionMode.current && state.replyToState?.uid == LocalCount.current
        // Visibility of the option sheet. ConstraintContent receives it, so the sheet can be
        // opened from there.
        val isShowMoreDialog = remember { mutableStateOf(false) }
        val isShowDeleteMomentDialog = remember { mutableStateOf(false) }

        // The label matches what onReportOrDelete will do for this user.
        val destructiveText = when (isComplainOrDelete) {
            true -> {
                stringResource(R.string.delete)
            }
            false -> {
                stringResource(R.string.report)
            }
        }
        // The dialog is always composed and shown through isVisible. Both actions close it after
        // running.
        OptionDialog.showOptionDialog(
                isVisible = isShowMoreDialog.value,
                onDismissRequest = { isShowMoreDialog.value = false },
                reportOrDeleteText = destructiveText,
                onReportOrDelete = {
                    if (isComplainOrDelete) {
                        // Deleting needs a second confirmation, while reporting calls
                        // onClickComplain at once.
                        isShowDeleteMomentDialog.value = true
                    } else {
                        onClickComplain(state)
                    }
                    isShowMoreDialog.value = false
                }, onShare = {
            onClickShare()
            isShowMoreDialog.value = false
        })

        // Confirming closes the dialog before onDeleteMoment runs, and dismissing only closes it.
        if (isShowDeleteMomentDialog.value) {
            ConfirmDialog.show(
                    onDismissRequest = { isShowDeleteMomentDialog.value = false },
                    title = { Text(text = stringResource(R.string.delete)) },
                    dismissAction = { isShowDeleteMomentDialog.value = false },
                    confirmAction = {
                        isShowDeleteMomentDialog.value = false
                        onDeleteMoment()
                    })
        }
        // ConstraintContent gets the same pager, tab, scope and flag states used above, so its
        // parts stay in step with the tab row and pager.
        ConstraintLayout(modifier = modifier.background(Color.White)) {
            ConstraintContent(onClickBack,refreshState,state,onClickUser,isShowMoreDialog,onSubmitComment,onClickPicOrVideo,pagerState,onClickTopic,onClickLike,onClickShare,onTryShowScoreDialog,scrollState,scope,isLoaded,onRefresh,onLoadMore,onExpandOrShrinkSubComment,onClickCommentLike,onReportComment,onDeleteComment,onNavToUserPage,onReportScore,onDeleteScore,onFocusUser)
        }
    }

    /**
     * Only the icon is clickable, through throttledClickable, and it vibrates before calling
     * onClick. The text is not clickable.
     */
    @Composable
    fun ActionItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconRes: Int,
        text: String,
        selected: Boolean = false,
        onClick: () -> Unit,
    ) {
        // Selected items show their text in red, and all others in the dark default.
        val contentColor = if (selected) Color(0xFFF02436) else Color(0xFF111520)
        val fontSize = 14.sp
        val fontWeight = FontWeight.Medium
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Image(
                    painter = painterResource(iconRes),
                    modifier = Modifier.throttledClickable(onClick = {
                        VibrationHelper.vibrate2()
                        onClick()
                    }),
                    contentDescription = "",
            )
            Spacer(Modifier.width(4.dp))
            Text(
                    text = text,
                    style = TextStyle(
                            color = contentColor,
                            fontSize = fontSize,
                            fontWeight = fontWeight
                    ),
            )
        }
    }
}

/**
 * Writes the value straight into the state. It is used to set the flag in ScrollAndFlagCoroutine
 * and to clear it in FlagResetCollector.
 */
private fun executeFlagSetAction(flagState: MutableState<Boolean>, value: Boolean) {
    flagState.value = value
}

/**
 * Suspends for as long as ScrollableTabState.scrollToTab takes.
 */
private suspend fun scrollToTabState(tabState: ScrollableTabState, index: Int): Unit {
    tabState.scrollToTab(index)
}

/**
 * Reads the value inside CombinedStateCollector's snapshotFlow block, so the read is tracked.
 */
private fun readFlag(flagState: MutableState<Boolean>): Boolean {
    return flagState.value
}

/**
 * Reads the value inside FlagStateCollector's snapshotFlow block, so the read is tracked.
 */
private fun readFlagFromState(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * Used only by ShowFlagAction.
 */
private fun setFlagValue(flagState: MutableState<Boolean>, value: Boolean) {
    flagState.value = value
}
