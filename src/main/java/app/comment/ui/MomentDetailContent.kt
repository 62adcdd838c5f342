package app.comment.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.comment.ui2.CommentUiState
import app.moment.MomentDetailState
import app.moment.MomentScoreState
import app.navigation.MediaType
import app.navigation.navTo
import app.topic.TopicState
import app.ui.ReportRequester

class MomentDetailContent(
    private val modifier: Modifier,
    private val viewModel: MomentViewModel,
    private val onBack: () -> Unit,
    private val onClickShare: (MomentDetailState) -> Unit,
    private val onNavToUserPage: (Int) -> Unit,
    private val onMediaSelected: (MediaType, Int) -> Unit,
    private val context: Context,
) {

    @Composable
    fun Content() {
        // Most callbacks are lambdas that call into viewModel when the event happens, so they use
        // its state at that moment, not at composition.
        MomentDetailPage.MomentDetailScreen(
            modifier = modifier.fillMaxSize(),
            moment = viewModel.momentState,
            onBack = onBack,
            onUpdateFavoriteStatus = { flag -> applyFlag(viewModel, flag) },
            onShareMoment = { shareMoment(onClickShare, viewModel) },
            onReportScoreRequest = { commentId, reason, costPoints ->
                reportScore(viewModel, commentId, reason, costPoints)
            },
            onTryOpenScoreDialog = viewModel::onTryOpenScoreDialog,
            onMomentTabSelect = viewModel::onPageChanged,
            onCommentTabSelect = { onScoreTabSelected(viewModel, it) },
            onLoadMoreCommentRequest = { onScoreSortSelected(viewModel, it) },
            onStudentProfileClick = onNavToUserPage,
            onMediaClick = onMediaSelected,
            onLoadRepliesRequest = { comment, forceReload ->
                likeComment(viewModel, comment, forceReload)
            },
            onFocusUser = viewModel::onFocusUser,
            onCommentPublish = viewModel::onSubmitComment,
            onCommentAvatarClick = { userId -> navigateToUser(onNavToUserPage, userId) },
            onLikeClick = viewModel::likeOrUnlikeComment,
            onComplainClick = viewModel::onComplainMoment,
            onMomentDeleteClick = viewModel::onDeleteMoment,
            onDeleteClick = viewModel::onDeleteComment,
            onScoreDeleteClick = viewModel::onDeleteScore,
            onScoreReportClick = { reportScore(context, viewModel, it) },
            onCommentReportClick = { reportComment(context, viewModel, it) },
            onTopicClick = { navToTopic(context, it) },
        )
    }


    /**
     * The topic id is passed to the "/moment/topic" route under the "topic_id_key" extra.
     */
    private fun navToTopic(context: Context, topic: TopicState.MomentTopic) =
        context.navTo("/moment/topic") {
            put("topic_id_key", topic.id)
        }


    private fun applyFlag(viewModel: MomentViewModel, flag: Boolean) {
        viewModel.setFavorite(flag)
    }

    /**
     * Reads momentState when sharing happens, so the latest state is shared.
     */
    private fun shareMoment(onShare: (MomentDetailState) -> Unit, viewModel: MomentViewModel) {
        onShare(viewModel.momentState)
    }

    /**
     * The screen's costPoints value arrives here as isBad and goes to toggleFocus unchanged.
     */
    private fun reportScore(viewModel: MomentViewModel, commentId: Int, reason: String, isBad: Boolean) {
        viewModel.toggleFocus(commentId, reason, isBad)
    }

    /**
     * Index 0, 1 or 2 loads comments, scores or likes. Any other index does nothing.
     */
    private fun onScoreTabSelected(viewModel: MomentViewModel, index: Int) {
        when (index) {
            0 -> viewModel.loadCommentsPage()
            1 -> viewModel.loadScoresPage()
            2 -> viewModel.loadLikesPage()
        }
    }

    /**
     * Uses the same 0/1/2 mapping as onScoreTabSelected but loads the next page. Other values are
     * ignored.
     */
    private fun onScoreSortSelected(viewModel: MomentViewModel, sort: Int) {
        when (sort) {
            0 -> viewModel.loadMoreComments()
            1 -> viewModel.loadMoreScores()
            2 -> viewModel.loadMoreLikes()
        }
    }

    /**
     * When forceReload is true the replies are loaded. When it is false they are collapsed, not
     * reloaded.
     */
    private fun likeComment(
        viewModel: MomentViewModel,
        comment: CommentUiState.MainCommentUiState,
        forceReload: Boolean,
    ) {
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
        viewModel: MomentViewModel,
        item: MomentScoreState.ScoreItemState,
    ) {
        // Both report paths pass the moment's commentIdRaw first, then the reported item's own id.
        ReportRequester.reportScore(context, viewModel.momentState.commentIdRaw, item.id)
    }

    private fun reportComment(
        context: Context,
        viewModel: MomentViewModel,
        comment: CommentUiState,
    ) {
        ReportRequester.reportComment(context, viewModel.momentState.commentIdRaw, comment.commentId)
    }
}
