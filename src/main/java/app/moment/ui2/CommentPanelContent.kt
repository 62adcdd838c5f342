/*
 * Builds the scaffold body: a keyboard-aware comment list, plus a comment input dialog shown while
 * a moment id is pending. The pending id lives in submitCommentMomentId, which is handed to
 * MomentListContent. Once a non-null id is written there, hasMoment becomes true and the dialog
 * appears. Submitting sends the id and text to onSubmitComment and then clears the id, while
 * dismissing only clears it. Either way, the dialog disappears on the next recomposition.
 */
package app.moment.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.comment.ui.CommentInputDialog
import app.comment.ui.CommentListState
import app.moment.MomentItemState
import input.SubmitExtra
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import app.moment.CommentItem
import moment.MomentSection
import screen.CommentScreenState
import app.comment.ui.LoadKeyboardHeight
import app.ui.state.ScreenState

// 评论面板内容类
// 处理评论面板的显示和交互
internal class CommentPanelContent(
    private val onSubmitComment: (String, String) -> Unit,
    private val commentState: CommentListState,
    private val onRefresh: () -> Unit,
    private val screenState: MutableState<ScreenState>,
    private val commentScreenState: CommentScreenState,
    private val onCommentClose: () -> Unit,
    private val onPageChanged: (Int) -> Unit,
    private val onLikeComment: (CommentItem, Int) -> Unit,
    private val onReplyComment: (CommentItem) -> Unit,
    private val onDeleteComment: (String, Boolean) -> Unit,
    private val onCopyComment: (String) -> Unit,
    private val onReportComment: (CommentItem) -> Unit,
    private val onBlockComment: (CommentItem) -> Unit,
    private val onMomentTopicClick: (MomentSection.MomentTopic) -> Unit,
    private val onMomentItemClick: (MomentItemState.MomentTopic) -> Unit
) {
    // 状态辅助方法
    private companion object {
        // 获取状态值
        fun MutableState<String?>.readString(): String? = this.value
        
        // 设置状态值
        fun MutableState<String?>.writeString(value: String?) {
            this.value = value
        }
        
        // 获取评论数量
        fun CommentListState.readCommentCount(): Int {
            // The caller wraps this in derivedStateOf, so the count only follows changes to
            // snapshot state that getComments reads.
            return this.getComments().size
        }
        
        // 刷新功能
        fun invokeRefresh(onRefresh: () -> Unit) {
            onRefresh()
        }
        
        // 检查是否有动态ID
        fun MutableState<String?>.hasMomentId(): Boolean = this.readString() != null
        
        // 清除动态ID
        fun MutableState<String?>.clearMomentId() {
            this.writeString(null)
        }
    }
    
    @Composable
    operator fun invoke(scope: CollapsingToolbarScaffoldScope) {
        // The state is remembered without keys, so a pending id survives recompositions until it
        // is cleared or this call leaves composition.
        val submitCommentMomentId = remember { mutableStateOf<String?>(null) }
        // Readers are notified only when the result flips between null and non-null. Replacing one
        // id with another does not count as a change.
        val hasMoment by remember {
            derivedStateOf { submitCommentMomentId.hasMomentId() }
        }
        
        if (hasMoment) {
            val handleCancel: () -> Unit = remember {
                { submitCommentMomentId.clearMomentId() }
            }
            
            // Keyed on onSubmitComment, so a new callback from the caller replaces the captured
            // one. handleCancel needs no key because it only touches remembered state.
            val handleSubmit: (String, SubmitExtra) -> Unit = remember(onSubmitComment) {
                { text: String, _: SubmitExtra ->
                    val momentId = submitCommentMomentId.readString()!!
                    // The !! above relies on this lambda existing only while hasMoment is true. If
                    // the id was already cleared, it throws.
                    onSubmitComment(momentId, text)
                    // The id is cleared after the submit call, which hides the dialog. If
                    // onSubmitComment throws, the id stays set and the dialog remains.
                    submitCommentMomentId.writeString(null)
                }
            }
            
            CommentInputDialog.Content(
                onDismiss = handleCancel,
                onSubmit = handleSubmit
            )
        }
        
        // Keyed on commentState, so a different list state gets a new derived count. The State
        // object itself is passed down, leaving the reads to MomentListContent.
        val commentCount = remember(commentState) {
            derivedStateOf { commentState.readCommentCount() }
        }
        
        // Reading .value here subscribes this composable, so any change to screenState recomposes
        // the panel.
        val currentScreenState = screenState.value
        
        // Passed as onDismissRequest, so a dismiss runs onRefresh. Keyed on onRefresh so that a
        // replaced callback is used.
        val handleRefresh: () -> Unit = remember(onRefresh) {
            {
                invokeRefresh(onRefresh)
            }
        }
        
        LoadKeyboardHeight(
            screenState = currentScreenState,
            onDismissRequest = handleRefresh,
            commentContent = {
                MomentListContent(
                    commentScreenState = commentScreenState,
                    commentState = commentState,
                    countState = commentCount,
                    onCommentClose = onCommentClose,
                    onPageChanged = onPageChanged,
                    onLikeComment = onLikeComment,
                    onReplyComment = onReplyComment,
                    onDeleteComment = onDeleteComment,
                    onCopyComment = onCopyComment,
                    onReportComment = onReportComment,
                    onBlockComment = onBlockComment,
                    onMomentTopicClick = onMomentTopicClick,
                    onMomentItemClick = onMomentItemClick,
                    submitCommentMomentId = submitCommentMomentId
                )(this)
            }
        )
    }
}
