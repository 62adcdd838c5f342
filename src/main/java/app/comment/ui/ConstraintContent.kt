/*
 * Builds the moment detail screen from child components and passes the caller's callbacks through
 * to them. The only state it owns is the dialog flag and the reply target. Both are remembered
 * here and handed to the tab content as the same state objects, so this screen and its children
 * read and write one shared pair. The toolbar content receives only the flag. Both ways of closing
 * the dialog reset the flag and the target together. The bottom bar only sets the flag, so a
 * dialog opened from there starts with whatever target is currently held.
 */
package app.comment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState
import app.comment.ui2.ScoreItemState
import app.lorsatra.ScrollableTabState
import app.media.ui.TopBar
import app.moment.MomentItemState
import app.navigation.MediaType
import com.km.solrivo.R
import kotlinx.coroutines.CoroutineScope
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.ScrollStrategy

/**
 * Screen body: a column holding the top bar (author, more menu), the comment input dialog while it
 * is open, the collapsing scaffold (moment header as toolbar, comment/score/like tabs as body) and
 * a bottom bar with the input field, which opens the dialog, and the mark (score) button.
 */
@Composable
fun ConstraintContent(
    onClickBack: () -> Unit,
    toolbarState: CollapsingToolbarScaffoldState,
    state: CommentEditorState,
    onClickUser: (Int) -> Unit,
    isShowMoreDialog: MutableState<Boolean>,
    onSubmitComment: (String, CommentUiState?) -> Unit,
    onClickPicOrVideo: (MediaType, Int) -> Unit,
    pagerState: PagerState,
    onClickTopic: (MomentItemState.MomentTopic) -> Unit,
    onClickLike: (Boolean) -> Unit,
    onClickShare: () -> Unit,
    onTryShowScoreDialog: () -> Unit,
    tabState: ScrollableTabState,
    scope: CoroutineScope,
    isLoaded: MutableState<Boolean>,
    onRefresh: (Int) -> Unit,
    onLoadMore: (Int) -> Unit,
    onExpandOrShrinkSubComment: (MainCommentUiState, Boolean) -> Unit,
    onClickCommentLike: (Boolean, CommentUiState, MainCommentUiState) -> Unit,
    onReportComment: (CommentUiState) -> Unit,
    onDeleteComment: (CommentUiState) -> Unit,
    onNavToUserPage: (Int) -> Unit,
    onReportScore: (ScoreItemState) -> Unit,
    onDeleteScore: (ScoreItemState) -> Unit,
    onFocusUser: (Int) -> Unit,
) {
    // The dialog's visibility and its reply target are shared by the dialog, the comment list
    // (replying to a comment) and the bottom bar (a new top-level comment).
    val showCommentDialog = remember { mutableStateOf(false) }
    // Null means the next submission is a top-level comment; both dialog close paths below set it
    // back to null along with the flag.
    val replyTargetComment = remember { mutableStateOf<CommentUiState?>(null) }
    // fillMaxSize, together with the scaffold's weight with fill set to false, lets the scaffold
    // take the height left after the top bar and the fixed 50 dp bottom bar.
    Column(modifier = Modifier.fillMaxSize()) {
        // Top bar with back navigation
        TopBar.WithNavigation(
            content = { CommentItemContent(state, onClickUser, isShowMoreDialog).Content() },
            onClickBack = onClickBack,
        )
        // replyTarget may be null here: then the text is a new top-level comment.
        if (showCommentDialog.value) {
            // On confirm, the text and the target the dialog hands back go to onSubmitComment
            // before the flag and target are cleared. Dismiss clears the same two states without
            // submitting, so neither path leaves a target behind for the next opening.
            CommentInputDialog.InputDialog(
                comment = replyTargetComment.value,
                onDismissRequest = {
                    showCommentDialog.value = false
                    replyTargetComment.value = null
                },
                onClickConfirm = { text, target ->
                    onSubmitComment(text, target)
                    showCommentDialog.value = false
                    replyTargetComment.value = null
                },
            )
        }

        // Collapsing scaffold filling the remaining height
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize().weight(1.0f, false),
            state = toolbarState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                VideoDetailContent(
                    state, toolbarState, onClickPicOrVideo, pagerState, onClickTopic, onClickLike,
                    onClickShare, onTryShowScoreDialog, showCommentDialog
                )(this)
            },
        ) {
            // The body gets the tab and pager state plus both dialog states, so the tab content
            // works on the same reply target and flag as this screen; onNavToUserPage fills two
            // argument positions.
            MomentDetailScreen.ScaffoldContent(
                tabState, pagerState, scope, isLoaded, state, onRefresh, onLoadMore,
                onExpandOrShrinkSubComment, onClickCommentLike, onNavToUserPage, onReportComment,
                onDeleteComment, onNavToUserPage, onDeleteScore, onReportScore, onFocusUser,
                replyTargetComment, showCommentDialog
            ).content()
        }

        // Bottom bar
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).height(50.dp).padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One size keeps the input pill and the round mark button at the same 42 dp height
            // inside the 50 dp bar.
            val buttonSize = 42.dp
            // Input field that opens the comment dialog
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f, false)
                    .height(buttonSize)
                    .clip(RoundedCornerShape(50))
                    .background(Color(0xFF999999).copy(alpha = 0.1f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { showCommentDialog.value = true },
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Decorative icon with a null contentDescription; the 16 dp start padding insets
                // it from the pill's rounded left edge.
                Image(
                    painter = painterResource(R.drawable.user_icon_say),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp, end = 5.dp).size(18.dp),
                )
                // Placeholder only: the row holds no text field, and the text is typed in the
                // dialog that a click on the row opens.
                Text(
                    text = stringResource(R.string.write_something),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 15.sp),
                )
            }
            // Fixed 12 dp gap; the pill's weight with fill set to false gives it the width left
            // after this gap and the 42 dp button.
            Spacer(Modifier.width(12.dp))
            // Round mark button: opens the score dialog. The icon follows whether the moment is
            // scored by the user.
            Box(
                modifier = Modifier
                    .size(buttonSize)
                    .clip(CircleShape)
                    .background(Color(0xFF999999).copy(alpha = 0.1f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onTryShowScoreDialog,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // state.visible selects the icon: true shows comm_icon_mark_02 and false shows
                // comm_icon_mark.
                Image(
                    painter = painterResource(if (state.visible) R.drawable.comm_icon_mark_02 else R.drawable.comm_icon_mark),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp),
                )
            }
        }
    }
}
