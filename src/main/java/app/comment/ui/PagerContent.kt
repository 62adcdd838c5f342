/*
 * Renders one page of a pager by picking one of three list composables from the page index and
 * wiring it to the shared editor state and the callbacks given at construction. Page 0 shows
 * comments from editorState.mainState, page 1 a score list from inputState, and page 2 a user list
 * from scrollState. Any other index matches no branch and draws nothing. The only state this class
 * writes is the two MutableStates for the sub-comment sheet, which the caller also holds.
 */
package app.comment.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.comment.CommentComposables
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState
import app.comment.ui2.ScoreItemState
import app.comment.ui2.scoreList
import app.comment.ui2.userList

/**
 * Holds every callback and shared state a page needs, so each drawPage call for any index reuses
 * the same handlers.
 */
class PagerContent(
    private val editorState: CommentEditorState,
    private val onTabSelected: (Int) -> Unit,
    private val onTabSelectedAlt: (Int) -> Unit,
    private val onReplyExpandChanged: (MainCommentUiState, Boolean) -> Unit,
    private val onMainCommentAction: (Boolean, CommentUiState, MainCommentUiState) -> Unit,
    private val onUserClick: (Int) -> Unit,
    private val onCommentClick: (CommentUiState) -> Unit,
    private val onCommentReport: (CommentUiState) -> Unit,
    private val onIndexSelected: (Int) -> Unit,
    private val onDeleteScore: (ScoreItemState) -> Unit,
    private val onReportScore: (ScoreItemState) -> Unit,
    private val onUserIndexSelected: (Int) -> Unit,
    private val selectedSubComment: MutableState<CommentUiState?>,
    private val subCommentSheetVisible: MutableState<Boolean>
) {
    @Composable
    fun drawPage(
        pagerScope: PagerScope,
        page: Int
    ) {
        when (page) {
            0 -> {
                // Both tab callbacks get the literal 0 here, which equals the page index on this
                // branch.
                CommentComposables.CommentList(
                    Modifier,
                    editorState.mainState,
                    { onTabSelected.invoke(0) },
                    { onTabSelectedAlt.invoke(0) },
                    onReplyExpandChanged,
                    onMainCommentAction,
                    {
                        // Stores the tapped sub-comment first and then flags the sheet visible;
                        // both are Compose states, so readers of either recompose.
                        selectedSubComment.value = it
                        subCommentSheetVisible.value = true
                    },
                    { onUserClick.invoke(it.uid) },
                    onCommentClick,
                    onCommentReport
                )
            }
            1 -> {

                // The item-index lambda goes to onIndexSelected, the same callback the user page
                // uses.
                scoreList(
                    Modifier,
                    editorState.inputState,
                    { onTabSelected.invoke(page) },
                    { onTabSelectedAlt.invoke(page) },
                    { onIndexSelected.invoke(it) },
                    onDeleteScore,
                    onReportScore
                )
            }
            2 -> {
                // On this page onIndexSelected and onUserIndexSelected are both passed, as two
                // separate handlers.
                userList(
                    Modifier,
                    editorState.scrollState,
                    { onTabSelected.invoke(page) },
                    { onTabSelectedAlt.invoke(page) },
                    { onIndexSelected.invoke(it) },
                    onUserIndexSelected
                )
            }
        }
    }
}
