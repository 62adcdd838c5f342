/*
 * Renders one main comment as the body of a lazy-list item. On each invocation it caches two
 * callbacks in the composer's remembered slots and passes them, along with the stored click and
 * more-options callbacks, to CommentComposables.drawMainCommentItem. The like callback wraps
 * onClickLike with a null parent. The more-options callback opens the options dialog for this
 * comment by writing the two shared MutableState holders.
 */
package app.comment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.moment.CommentItem
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState

/**
 * 主评论列表项，在懒加载列表中渲染一条主评论。
 */
class CommentItemContent(
    private val mainUiState: MainCommentUiState,
    private val onClickItem: (CommentItem) -> Unit,
    private val onClickLike: (Boolean, CommentUiState, MainCommentUiState?) -> Unit,
    private val onClickMore: (CommentUiState) -> Unit,
    private val isShowMoreOptionDialog: MutableState<Boolean>,
    private val curShowMoreOptionComment: MutableState<CommentUiState>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, composerInt: Int) {
        // When the composer reports it may skip and the incoming flags match the checked pattern,
        // nothing is recomposed and the earlier output stays on screen.
        if ((composerInt and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(107673418)
            val likeChanged = composer.changed(onClickLike)
            var mainCommentLikeHandler = composer.rememberedValue()
            // The lambda is rebuilt only when onClickLike changed or the slot is still empty, so
            // its identity stays stable across recompositions; the null third argument marks a
            // like on a main comment.
            if (likeChanged || mainCommentLikeHandler === Composer.Empty) {
                mainCommentLikeHandler = { liked: Boolean, state: MainCommentUiState ->
                    onClickLike(liked, state, null)
                }
                composer.updateRememberedValue(mainCommentLikeHandler)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(107682957)
            val stateChanged = composer.changed(mainUiState)
            var onMoreClick = composer.rememberedValue()
            // Keyed on mainUiState, so a different comment in this item yields a lambda that
            // targets the new comment rather than the previous one.
            if (stateChanged || onMoreClick === Composer.Empty) {
                onMoreClick = {
                    CommentListContent.updateFlag(isShowMoreOptionDialog, true)
                    CommentListContent.setCommentState(curShowMoreOptionComment, mainUiState)
                }
                composer.updateRememberedValue(onMoreClick)
            }
            composer.endReplaceGroup()
            CommentComposables.drawMainCommentItem(
                Modifier,
                mainUiState,
                onClickItem,
                mainCommentLikeHandler as (Boolean, MainCommentUiState) -> Unit,
                onClickMore,
                onMoreClick as () -> Unit,
                composer,
                1572870,
                0
            )
        }
    }
}
