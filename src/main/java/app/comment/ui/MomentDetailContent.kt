/*
 * Binds each callback of MomentDetailScreen.DetailContent to a MomentDetailViewModel call, a
 * navigation step or a report request, and uses the view model's momentState as the screen state.
 * Content is the only public entry point. The private helpers turn raw screen events, such as a
 * tab index or an expand flag, into the matching view model method. Reporting and topic navigation
 * use the Context given at construction, while user navigation and media clicks go straight to the
 * caller's lambdas.
 */
package app.comment.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.comment.ui2.ScoreItemState
import app.moment.MomentItemState
import app.navigation.MediaType
import app.navigation.navTo
import app.ui.ReportRequester

class MomentDetailContent(
    private val modifier: Modifier,
    private val viewModel: MomentDetailViewModel,
    private val onBack: () -> Unit,
    private val onClickShare: (CommentEditorState) -> Unit,
    private val onNavToUserPage: (Int) -> Unit,
    private val onMediaSelected: (MediaType, Int) -> Unit,
    private val context: Context,
) {

    @Composable
    fun Content() {
        // The caller's modifier is extended with fillMaxSize, so the screen takes all the space
        // the caller gives it.
        MomentDetailScreen.DetailContent(
            modifier = modifier.fillMaxSize(),
            state = viewModel.momentState,
            onClickBack = onBack,
            onClickLike = { flag -> applyFlag(viewModel, flag) },
            onClickShare = { shareMoment(onClickShare, viewModel) },
            onScore = { score, content, isAnonymous ->
                // A missing score is sent as 0, and a missing text as no text.
                reportScore(viewModel, score ?: 0, content, isAnonymous)
            },
            onTryShowScoreDialog = viewModel::loadDetailIfNeeded,
            onPageChanged = viewModel::onTabChanged,
            onRefresh = { onScoreTabSelected(viewModel, it) },
            onLoadMore = { onScoreSortSelected(viewModel, it) },
            onNavToUserPage = onNavToUserPage,
            onClickPicOrVideo = onMediaSelected,
            onExpandOrShrinkSubComment = { comment, forceReload ->
                likeComment(viewModel, comment, forceReload)
            },
            onFocusUser = viewModel::sendMomentEvent,
            onSubmitComment = viewModel::sendComment,
            onClickUser = { userId -> navigateToUser(onNavToUserPage, userId) },
            onClickCommentLike = viewModel::likeComment,
            onClickComplain = viewModel::shareMoment,
            onDeleteMoment = viewModel::deleteMoment,
            onDeleteComment = viewModel::removeComment,
            onDeleteScore = viewModel::removeScore,
            onReportScore = { reportScore(context, viewModel, it) },
            onReportComment = { reportComment(context, viewModel, it) },
            onClickTopic = { navToTopic(context, it) },
        )
    }


    /**
     * Opens the topic route with the topic's id stored under topic_id_key.
     */
    private fun navToTopic(context: Context, topic: MomentItemState.MomentTopic) =
        context.navTo("/moment/topic") {
            withString("topic_id_key", topic.id)
        }


    /**
     * The like callback's boolean is passed on as the favorite flag as it is, so any toggling must
     * happen in the screen or the view model.
     */
    private fun applyFlag(viewModel: MomentDetailViewModel, flag: Boolean) {
        viewModel.setFavorite(flag)
    }

    /**
     * The caller's share lambda receives the current momentState, which is typed here as a
     * CommentEditorState.
     */
    private fun shareMoment(onShare: (CommentEditorState) -> Unit, viewModel: MomentDetailViewModel) {
        onShare(viewModel.momentState)
    }

    /**
     * The score, its text and the anonymity flag go to toggleFocus unchanged.
     */
    private fun reportScore(viewModel: MomentDetailViewModel, score: Int, content: String?, isAnonymous: Boolean) {
        viewModel.toggleFocus(score, content, isAnonymous)
    }

    /**
     * Index 0 reloads comments, 1 reloads scores and 2 reloads likes. Any other index is ignored,
     * so a new tab also needs a branch here and in onScoreSortSelected.
     */
    private fun onScoreTabSelected(viewModel: MomentDetailViewModel, index: Int) {
        when (index) {
            0 -> viewModel.loadCommentsPage()
            1 -> viewModel.loadScoresPage()
            2 -> viewModel.loadLikesPage()
        }
    }

    /**
     * Paging follows the same index order as onScoreTabSelected: 0 loads more comments, 1 more
     * scores and 2 more likes. Other values do nothing.
     */
    private fun onScoreSortSelected(viewModel: MomentDetailViewModel, sort: Int) {
        when (sort) {
            0 -> viewModel.loadMoreComments()
            1 -> viewModel.loadMoreScores()
            2 -> viewModel.loadMoreLikes()
        }
    }

    private fun likeComment(
        viewModel: MomentDetailViewModel,
        comment: CommentUiState.MainCommentUiState,
        forceReload: Boolean,
    ) {
        // With forceReload true the comment's replies are loaded, and with false they are
        // collapsed, so one callback handles both expanding and shrinking.
        if (forceReload) {
            viewModel.loadReplies(comment)
        } else {
            viewModel.collapseReplies(comment)
        }
    }

    private fun navigateToUser(onNavigate: (Int) -> Unit, userId: Int) {
        onNavigate(userId)
    }

    private fun reportScore(
        context: Context,
        viewModel: MomentDetailViewModel,
        item: ScoreItemState,
    ) {
        // The moment's commentId is passed together with the score's own id, so the report names
        // both the moment and the score.
        ReportRequester.reportScore(context, viewModel.momentState.commentId, item.id)
    }

    private fun reportComment(
        context: Context,
        viewModel: MomentDetailViewModel,
        comment: CommentUiState,
    ) {
        // This works like the score report but passes the comment's id.
        ReportRequester.reportComment(context, viewModel.momentState.commentId, comment.id)
    }
}
