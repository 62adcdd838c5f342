/*
 * Renders a comment thread as one lazy list: each main comment is followed by its replies, an
 * optional expand toggle and a trailing blank row, and loading and end footers come last. All
 * actions leave through the constructor callbacks. Only dialog state is kept locally. A row must
 * store its comment in curShowMoreOptionComment before the action sheet opens, because a later
 * delete confirmation reads that same value.
 */
package app.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.comment.ui2.CommentListState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState
import app.comment.ui2.CommentUser
import app.model.ConfirmDialog

/**
 * Keeps no state of its own: state supplies the rows and footer flags, listSize goes to every
 * blank row, and each interaction is forwarded to a callback.
 */
class CommentListContent(
    private val onClickReply: (CommentUiState) -> Unit,
    private val onReportComment: (CommentUiState) -> Unit,
    private val onDeleteComment: (CommentUiState) -> Unit,
    private val state: CommentListState,
    private val onClickUser: (CommentUser) -> Unit,
    private val onClickLike: (Boolean, CommentUiState, MainCommentUiState) -> Unit,
    private val onExpandOrShrinkSubComment: (MainCommentUiState, Boolean) -> Unit,
    private val listSize: State<Int>,
    private val onLoadMoreMainComment: () -> Unit,
){
    /**
     * The three remembered values last while this call stays in composition, so the open sheet and
     * the chosen comment survive recomposition.
     */
    @Composable
    fun BoxScope.renderContent() {
        val listState = rememberLazyListState()
        var showMoreOptionDialog by remember { mutableStateOf(false) }
        // Set by rows through updateCurMoreOptionComment and not cleared when the sheet closes, so
        // the delete confirmation can still read it.
        var curShowMoreOptionComment by remember { mutableStateOf<CommentUiState?>(null) }
        var isShowDeleteCommentDialog by remember { mutableStateOf(false) }
        CommentComposables.drawActionSheet(
            isShow = showMoreOptionDialog,
            curComment = curShowMoreOptionComment,
            onDismiss = {
                showMoreOptionDialog = false
            },
            onReply = {
                showMoreOptionDialog = false
                onClickReply(it)
            },
            onDelete = {
                showMoreOptionDialog = false
                isShowDeleteCommentDialog = true
            },
            onReport = {
                showMoreOptionDialog = false
                onReportComment(it)
            },
        )

        // Deletion takes two steps. The sheet's delete choice only sets this flag, and
        // onDeleteComment runs only from onConfirm, with the stored comment. Cancel and dismiss
        // just clear the flag.
        if (isShowDeleteCommentDialog){
            ConfirmDialog.show(
                onCancel = { isShowDeleteCommentDialog = false },
                dialogContent = FansContent.dialogContent(),
                onDismiss = { isShowDeleteCommentDialog = false },
                onConfirm = {
                    isShowDeleteCommentDialog = false
                    onDeleteComment(curShowMoreOptionComment!!)
                }
            )
        }

        // Keyed on state, so the effect is cancelled and relaunched whenever a non-equal state
        // arrives; it shares listState with the LazyColumn.
        LaunchedEffect(state) {
            ScrollToTopEffect(state, listState)
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = listState,
            contentPadding = PaddingValues(
                start = 15.dp,
                top = 15.dp,
                end = 15.dp,
                bottom = 40.dp
            ),
        ) {
            // Each main comment becomes several lazy items. The key prefixes keep main, reply,
            // toggle and blank rows distinct even when ids coincide. LazyColumn rejects duplicate
            // keys, so main commentIds must be unique, and reply ids must be unique within their
            // parent.
            state.commentItems.forEachIndexed { index, mainUiState ->
                item(key = "主评论:${mainUiState.commentId}", contentType = "主评论") {
                    CommentItem(
                        mainState = mainUiState,
                        onLike = onClickLike,
                        onClickUser = onClickUser,
                        onClickReply = onClickReply,
                        showMoreOptionDialog = { showMoreOptionDialog = true },
                        updateCurMoreOptionComment = { curShowMoreOptionComment = it }
                    )
                }
                // Replies reuse CommentItem, but the like callback drops the third argument
                // CommentItem passes and sends the owning main comment instead.
                itemsIndexed(
                    items = mainUiState.replies,
                    key = { _, subState -> "次评论:${mainUiState.commentId}/${subState.commentId}" }
                ) { _, subState ->
                    CommentItem(
                        mainState = subState,
                        onLike = { isChecked, it, _ ->
                            onClickLike(isChecked, it, mainUiState)
                        },
                        onClickUser = onClickUser,
                        onClickReply = onClickReply,
                        showMoreOptionDialog = { showMoreOptionDialog = true },
                        updateCurMoreOptionComment = { curShowMoreOptionComment = it }
                    )
                }
                // The toggle row appears only while replyOffset is positive; otherwise the group
                // goes straight from replies to the blank row.
                if (mainUiState.replyOffset > 0){
                    item(key = "展开:${mainUiState.commentId}", contentType = "展开") {
                        var isShrink by remember { mutableStateOf(false) }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 3.dp),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "展开全部",
                                modifier = Modifier
                                    .noRippleClick {
                                        // Flips first, then reports the new value. Starting from
                                        // false, the first tap sends (mainUiState, true) and shows
                                        // the up arrow, and a second tap sends false and restores
                                        // the down arrow.
                                        isShrink = !isShrink
                                        onExpandOrShrinkSubComment(mainUiState, isShrink)
                                    }
                                    .padding(top = 3.dp, bottom = 3.dp, end = 3.dp),
                                fontSize = 12.sp,
                                color = Color_999999,
                            )
                            Icon(
                                modifier = Modifier
                                    .size(13.dp)
                                    .offset(y = 1.dp)
                                    .noRippleClick {
                                        // Same handler as the text, so tapping either one toggles
                                        // the same flag.
                                        isShrink = !isShrink
                                        onExpandOrShrinkSubComment(mainUiState, isShrink)
                                    },
                                tint = Color_999999,
                                imageVector = if (isShrink) Icons.Outlined.KeyboardArrowUp else Icons.Outlined.KeyboardArrowDown,
                                contentDescription = if (isShrink) "收起" else "展开"
                            )
                        }
                    }
                }
                // Added after every group, passing that main comment's position in commentItems,
                // plus listSize and onLoadMoreMainComment, to LoadMoreEffectItem.
                item(key = "空白:${mainUiState.commentId}", contentType = "空白") {
                    LoadMoreEffectItem(
                        index,
                        listSize,
                        onLoadMoreMainComment
                    )
                }
            }
            // The two footers are checked independently, so both appear when loading is in
            // progress and hasMore is false.
            if (state.isLoadingMore) {
                item { FansContent.loadMoreItem() }
            }
            if (!state.hasMore) {
                item { FansContent.endItem() }
            }
        }
    }
}
