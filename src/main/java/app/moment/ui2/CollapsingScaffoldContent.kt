/*
 * Composes a full-size collapsing-toolbar scaffold: the caller's renderContent draws the toolbar
 * through CollapsingToolbarContent, and the body is a CommentPanelContent built from the comment
 * state and callbacks given here. The object holds no state of its own and passes every callback
 * and state through unchanged, so building it and calling invoke() from inside a composable is the
 * only sequence needed. A new instance can be made on each recomposition, because the toolbar
 * state is remembered inside invoke, not in a field.
 */
package app.moment.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.comment.ui.CommentListState
import app.moment.MomentItemState
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope
import app.moment.CommentItem
import moment.MomentSection
import screen.CommentScreenState
import app.ui.state.ScreenState

// 可折叠脚手架内容类
// 处理可折叠工具栏和评论面板的组合显示
internal class CollapsingScaffoldContent(
    private val modifier: Modifier,
    private val renderContent: @Composable CollapsingToolbarScope.(CollapsingToolbarScaffoldState) -> Unit,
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
    /**
     * As an operator, it is called on the instance itself, as in CollapsingScaffoldContent(...)().
     * It must run inside composition because it calls remember.
     */
    @Composable
    operator fun invoke() {
        // The same value from rememberCollapsingToolbarScaffoldState goes to the scaffold and to the toolbar content, so both use one
        // instance.
        val toolbarState = rememberCollapsingToolbarScaffoldState()
        
        // ExitUntilCollapsed lets the toolbar shrink as the body scrolls until it reaches its
        // collapsed height. The toolbar and body helpers are each built and then invoked with the
        // lambda receiver (this), which is how they get the scaffold's toolbar and body scopes.
        CollapsingToolbarScaffold(
            modifier.fillMaxSize(),
            toolbarState,
            ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                CollapsingToolbarContent(renderContent, toolbarState)(this)
            },
            body = {
                CommentPanelContent(
                    onSubmitComment = onSubmitComment,
                    commentState = commentState,
                    onRefresh = onRefresh,
                    screenState = screenState,
                    commentScreenState = commentScreenState,
                    onCommentClose = onCommentClose,
                    onPageChanged = onPageChanged,
                    onLikeComment = onLikeComment,
                    onReplyComment = onReplyComment,
                    onDeleteComment = onDeleteComment,
                    onCopyComment = onCopyComment,
                    onReportComment = onReportComment,
                    onBlockComment = onBlockComment,
                    onMomentTopicClick = onMomentTopicClick,
                    onMomentItemClick = onMomentItemClick
                )(this)
            }
        )
    }
}
