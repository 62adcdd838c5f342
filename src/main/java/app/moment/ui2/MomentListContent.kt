/*
 * Builds the scrolling list of moments inside a loading-state box. The render call remembers a
 * LazyColumn content lambda, rebuilt whenever any of its thirteen checked inputs changes. That
 * lambda adds one row per item in the state's list, drawn by MomentItemContent with keys from
 * itemKey. It then adds footer rows chosen from the refreshing, loading-more and has-more flags.
 * The LazyListState passed in is the one the column scrolls with.
 */
package app.moment.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.comment.ui.CommentListState
import app.moment.CommentItem
import app.moment.MomentItemState
import app.moment.MomentUserList
import app.search.SearchApi
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.NoWhenBranchMatchedException

/**
 * Holds the column state and every row callback; the render call passes the callbacks through
 * unchanged to each row.
 */
internal class MomentListContent(private val listState: LazyListState, private val state: CommentListState, private val listSize: State<Int>, private val onLoadMore: () -> Unit, private val onClickUser: (Int) -> Unit, private val onClickMomentPhotoArea: (CommentItem, Int) -> Unit, private val onClickMoment: (CommentItem) -> Unit, private val onClickLikeOrUnLike: (String, Boolean) -> Unit, private val onTryOpenScoreDialog: (String) -> Unit, private val onClickShareMoment: (CommentItem) -> Unit, private val onClickMore: (CommentItem) -> Unit, private val onClickTopic: (MomentItemState.MomentTopic) -> Unit, private val onClickBanner: (SearchApi.BannerBean) -> Unit, private val submitCommentMomentId: MutableState<String>) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) = renderLoadingState(p1, p2, p3)

    fun renderLoadingState(`$this$LoadingStateContainer`: BoxScope, composer: Composer, changed: Int) {
        // Skips, reusing the last output, only when the masked flags equal 16 and the composer
        // allows it.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            val padding = PaddingValues(bottom = 40.dp)
            // The remembered lambda captures these local copies, so it keeps the values from the
            // composition that built it.
            val state = state
            val listSize = listSize
            val onLoadMore = onLoadMore
            val onClickUser = onClickUser
            val onClickMomentPhotoArea = onClickMomentPhotoArea
            val onClickMoment = onClickMoment
            val onClickLikeOrUnLike = onClickLikeOrUnLike
            val onTryOpenScoreDialog = onTryOpenScoreDialog
            val onClickShareMoment = onClickShareMoment
            val onClickMore = onClickMore
            val onClickTopic = onClickTopic
            val onClickBanner = onClickBanner
            val submitCommentMomentId = submitCommentMomentId
            composer.startReplaceGroup(1479488006)
            // Any changed input, submitCommentMomentId included, rebuilds the remembered lambda.
            val invalid = composer.changed(state) or composer.changed(listSize) or composer.changed(onLoadMore) or composer.changed(onClickUser) or composer.changed(onClickMomentPhotoArea) or composer.changed(onClickMoment) or composer.changed(onClickLikeOrUnLike) or composer.changed(onTryOpenScoreDialog) or composer.changed(onClickShareMoment) or composer.changed(onClickMore) or composer.changed(onClickTopic) or composer.changed(onClickBanner) or composer.changed(submitCommentMomentId)
            var content = composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing is remembered yet.
            if (invalid || content === Composer.Empty) {
                content = { `$this$LazyColumn`: LazyListScope ->
                    buildLazyList(`$this$LazyColumn`, state, listSize, onLoadMore, onClickUser, onClickMomentPhotoArea, onClickMoment, onClickLikeOrUnLike, onTryOpenScoreDialog, onClickShareMoment, onClickMore, onClickTopic, onClickBanner, submitCommentMomentId)
                }
                composer.updateRememberedValue(content)
            }
            composer.endReplaceGroup()
            // listState is not among the checked inputs; it goes to the column directly, so
            // swapping it does not rebuild the content lambda.
            LazyDslKt.LazyColumn(modifier, listState, padding, false, null, null, null, false, content as (LazyListScope) -> Unit, composer, 390, 248)
        }
    }

    private fun buildLazyList(`$this$LazyColumn`: LazyListScope, state: CommentListState, listSize: State<Int>, onLoadMore: () -> Unit, onClickUser: (Int) -> Unit, onClickMomentPhotoArea: (CommentItem, Int) -> Unit, onClickMoment: (CommentItem) -> Unit, onClickLikeOrUnLike: (String, Boolean) -> Unit, onTryOpenScoreDialog: (String) -> Unit, onClickShareMoment: (CommentItem) -> Unit, onClickMore: (CommentItem) -> Unit, onClickTopic: (MomentItemState.MomentTopic) -> Unit, onClickBanner: (SearchApi.BannerBean) -> Unit, submitCommentMomentId: MutableState<String>) {
        // The list is read when the column runs this builder, and the same list backs the count,
        // keys, types and row content so indices line up.
        val items = state.items
        val key: (Int, CommentItem) -> Any = { index, item -> itemKey(index, item) }
        val momentItemContent = MomentItemContent(items, listSize, onLoadMore, onClickUser, onClickMomentPhotoArea, onClickMoment, onClickLikeOrUnLike, onTryOpenScoreDialog, onClickShareMoment, onClickMore, onClickTopic, onClickBanner, submitCommentMomentId)
        // Lazy list keys must be unique, so at most one MomentUserList and no two moments with the
        // same id may appear at once.
        `$this$LazyColumn`.items(items.size, ItemKeyFunction(key, items), ItemTypeFunction(items), composableLambdaInstance(-1091073711, true, momentItemContent) as Function4<LazyItemScope, Int, Composer, Int, Unit>)
        // Footer rows are only added while the list is not refreshing
        if (state.isRefreshing) {
            return
        }
        // With isRefreshing false, isLoadingMore true and hasMore false, both footer rows are
        // added, the primaryItemLambda2 row before the secondaryItemLambda2 row.
        if (state.isLoadingMore) {
            `$this$LazyColumn`.item(content = PreviewLambdas.primaryItemLambda2)
        }
        // While more pages exist, no secondaryItemLambda2 row is added.
        if (state.hasMore) {
            return
        }
        `$this$LazyColumn`.item(content = PreviewLambdas.secondaryItemLambda2)
    }

    /**
     * The prefix keeps any moment key apart from the banner key; any other item type throws.
     */
    private fun itemKey(index: Int, item: CommentItem): Any {
        val key: String
        if (item is MomentItemState) {
            key = "normal:" + item.id
        } else {
            if (item is MomentUserList) {
                key = "banner"
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
        return key
    }
}
