/*
 * Renders a comment thread as a lazy list. Each main comment is followed by its reply rows and,
 * when needed, a count row that expands or shrinks the replies, and a long-press action sheet sits
 * on top. Data flows down from CommentListState into the item composables. User actions flow back
 * up through callbacks, with private helpers adding vibration feedback and negating the like flag
 * before reporting. A long press stores the pressed item in a remembered actionTarget, which
 * drives the sheet's visibility; each sheet option clears it before calling its callback. Comment
 * bodies are drawn by a TextView inside AndroidView so emoji can be rendered, except in inspection
 * mode.
 */
package app.comment

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.comment.ui2.CommentListState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUser
import app.dialog2.ListDialog
import app.ui.state.ScreenState
import app.ui.state.LoadingStateContainer
import theme.AppTheme
import app.userhead.UserHead
import app.chat.nick.UserNick
import app.ui.VibrationHelper
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R

/**
 * 评论模块 Compose UI。
 */
object CommentComposables {

    /**
     * 已点赞时点赞数文字样式。
     */
    private val likedCountStyle = TextStyle(
        color = Color(0xFF111520),
        fontSize = 12.sp
    )

    /**
     * 未点赞时点赞数文字样式。
     */
    private val countStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 12.sp
    )

    /**
     * 创建 Compose AndroidView 内部使用的主评论 TextView。
     */
    private fun createCommentTextView(token: Int, context: Context): TextView {
        // Built once per AndroidView instance, so the colour and size set here stay fixed for that
        // view's lifetime. Only the text is rebound later by bindCommentText.
        return TextView(context).apply {
            // Matches the parent's width so the body text wraps inside the comment column, and
            // takes its height from the content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // COMPLEX_UNIT_DIP does not follow the system font scale, unlike the 14.sp used by the
            // inspection-mode Text branch.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // token is an ARGB int, converted from the theme colour with toArgb() by the caller.
            setTextColor(token)
        }
    }

    /**
     * 主评论正文需要解析表情，因此交给 View 层渲染。
     */
    private fun bindCommentText(state: CommentUiState.MainCommentUiState, view: TextView) {
        // Runs from AndroidView's update block, so the emoji-rendered text is rebuilt on every
        // recomposition that reaches it, not only when content changes.
        view.text = EmojiUtil.renderSmiles(view.context, state.content, 18)
    }

    /**
     * 点击主评论的回复：先振动反馈，再回调主评论对象。
     */
    private fun onCommentReplyClicked(
        onClickReply: (CommentUiState.MainCommentUiState) -> Unit,
        state: CommentUiState.MainCommentUiState
    ) {
        // Vibration comes before the callback here, so feedback is given even if the callback
        // throws.
        VibrationHelper.vibrate2()
        onClickReply(state)
    }

    /**
     * 主评论点赞：振动反馈后上报取反后的点赞状态。
     */
    private fun onCommentLikeClicked(
        onClickLike: (Boolean, CommentUiState.MainCommentUiState) -> Unit,
        state: CommentUiState.MainCommentUiState
    ) {
        VibrationHelper.vibrate2()
        // Reports the target state rather than the current one. An item with isLiked = false sends
        // true, and the UI only flips once the caller supplies new state.
        onClickLike(!state.isLiked, state)
    }

    /**
     * 主评论长按：先回调，再振动反馈。
     */
    private fun onCommentLongPress(onLongClick: () -> Unit) {
        // This order is the reverse of invokeLongClick: the long-press callback runs first, then
        // the vibration.
        onLongClick()
        VibrationHelper.vibrate2()
    }

    /**
     * 主评论单击不做任何处理。
     */
    private fun onEmptyAction() = Unit

    /**
     * 点击主评论头像时回调评论的用户。
     */
    private fun onMainUserClicked(
        onClickUser: (CommentUser) -> Unit,
        state: CommentUiState.MainCommentUiState
    ) {
        // Only the user object is passed on, not the comment itself.
        onClickUser(state.user)
    }

    /**
     * 创建 Compose AndroidView 内部使用的子级评论 TextView。
     */
    private fun createSubCommentTextView(token: Int, context: Context): TextView {
        // Same setup as createCommentTextView: full width, wrapped height, fixed 14 dip text and a
        // colour set once at creation.
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(token)
        }
    }

    /**
     * 子级评论需要解析表情，交给 View 层渲染。
     */
    private fun bindSubCommentText(item: CommentUiState.ReplyCommentUiState, view: TextView) {
        // Rebuilt on every update pass, like bindCommentText.
        view.text = EmojiUtil.renderSmiles(view.context, item.content, 18)
    }

    /**
     * 点击子级评论头像时回调评论的用户。
     */
    private fun onSubCommentUserClicked(
        onClickUser: (CommentUser) -> Unit,
        item: CommentUiState.ReplyCommentUiState
    ) {
        // Forwards the reply's own author, not the author of the comment being replied to.
        onClickUser(item.user)
    }

    /**
     * 子级评论点击回复：振动反馈后携带子级评论对象回调。
     */
    private fun onSubCommentReplyClicked(
        onClickReply: (CommentUiState.ReplyCommentUiState) -> Unit,
        item: CommentUiState.ReplyCommentUiState
    ) {
        // Vibrates, then passes the reply itself, so the caller can tell a reply to a reply from a
        // reply to a main comment.
        VibrationHelper.vibrate2()
        onClickReply(item)
    }

    /**
     * 子级评论点赞：振动反馈后上报取反后的点赞状态。
     */
    private fun onSubCommentLikeClicked(
        onClickLike: (Boolean, CommentUiState.ReplyCommentUiState) -> Unit,
        item: CommentUiState.ReplyCommentUiState
    ) {
        VibrationHelper.vibrate2()
        // item.isLiked = true sends false, meaning unlike.
        onClickLike(!item.isLiked, item)
    }

    /**
     * 触发主评论刷新。
     */
    private fun invokeRefresh(callback: () -> Unit) {
        // Used as the retry action of LoadingStateContainer, so a retry goes through the same
        // refresh callback as the caller's own refresh.
        callback()
    }

    /**
     * 子级评论长按：先振动反馈，再回调。
     */
    private fun invokeLongClick(callback: () -> Unit) {
        // Vibrates before the callback, the opposite order to onCommentLongPress.
        VibrationHelper.vibrate2()
        callback()
    }

    /**
     * 子级评论单击不做任何处理。
     */
    private fun noOp() = Unit

    /**
     * 主评论数量。
     */
    private fun countMainComments(state: CommentListState): Int = state.commentItems.size

    /**
     * 评论列表，根据列表状态切换加载中、失败与内容展示。
     */
    @Composable
    fun CommentList(
        modifier: Modifier = Modifier,
        state: CommentListState,
        onRefreshMainComment: () -> Unit,
        onLoadMoreMainComment: () -> Unit,
        onExpandOrShrinkSubComment: (CommentUiState.MainCommentUiState, Boolean) -> Unit,
        onClickLike: (Boolean, CommentUiState, CommentUiState.MainCommentUiState) -> Unit,
        onClickReply: (CommentUiState) -> Unit,
        onClickUser: (CommentUser) -> Unit,
        onReportComment: (CommentUiState) -> Unit,
        onDeleteComment: (CommentUiState) -> Unit
    ) {
        var screenState by remember { mutableStateOf<ScreenState>(ScreenState.ContentState) }
        // Reassigned on every composition from the incoming state, so the remembered holder only
        // keeps the latest value. A refresh with zero loaded items shows loading, while a refresh
        // with items already loaded falls through to the later checks.
        screenState = if (state.isRefreshing() && state.commentItems.isEmpty()) {
            ScreenState.LoadingState
        } else if (state.isLoadingFirst()) {
            ScreenState.ErrorState
        } else {
            ScreenState.ContentState
        }
        // Keyed on the state instance, so a new CommentListState rebuilds the derived count. Its
        // value keys the load-more effect in the trailing item.
        val commentCount by remember(state) { derivedStateOf { countMainComments(state) } }

        LoadingStateContainer(
            modifier = modifier,
            state = screenState,
            onRetry = { invokeRefresh(onRefreshMainComment) }
        ) {
            // Holds the item whose long press opened the action sheet. It is null when the sheet
            // is hidden, and it lives inside the container content rather than at the top of
            // CommentList.
            var actionTarget by remember { mutableStateOf<CommentUiState?>(null) }

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // No keys are given to item or items, so the lazy list identifies rows by
                // position. Each main comment adds one row, then one row per reply, then at most
                // one count row.
                state.commentItems.forEach { mainComment ->
                    item {
                        // The like callback is widened with the enclosing main comment as the
                        // third argument. For a main comment, the item and its parent are the same
                        // object.
                        MainCommentItem(
                            state = mainComment,
                            onClickUser = onClickUser,
                            onClickLike = { liked, item -> onClickLike(liked, item, mainComment) },
                            onClickReply = onClickReply,
                            onLongClick = { actionTarget = mainComment }
                        )
                    }
                    // Loaded replies always show; collapsing keeps only the first one.
                    if (mainComment.replies.isNotEmpty()) {
                        // Every reply in the list gets its own lazy row, indented 48dp. Its like
                        // callback also carries the parent main comment, so the caller always
                        // knows which thread a like belongs to.
                        items(mainComment.replies) { subComment ->
                            SubCommentItem(
                                modifier = Modifier.padding(start = 48.dp),
                                state = subComment,
                                onClickUser = onClickUser,
                                onClickLike = { liked, item -> onClickLike(liked, item, mainComment) },
                                onClickReply = onClickReply,
                                onLongClick = { actionTarget = subComment }
                            )
                        }
                    }
                    // The count row appears when replies remain to fetch (replyOffset > 0) or when
                    // the thread is expanded. For example, replyOffset = 0 with isExpanded = false
                    // shows no row.
                    if (mainComment.replyOffset > 0 || mainComment.isExpanded) {
                        item {
                            // The row shows the raw replyOffset number, so an expanded thread with
                            // nothing left shows 0.
                            Text(
                                text = mainComment.replyOffset.toString(),
                                style = countStyle,
                                modifier = Modifier
                                    .padding(start = 48.dp)
                                    .clickable {
                                        // The Boolean is recomputed at click time from
                                        // replyOffset. It is 3 → true and 0 (expanded) → false, so
                                        // the same row toggles direction depending on what
                                        // remains.
                                        onExpandOrShrinkSubComment(mainComment, mainComment.replyOffset > 0)
                                    }
                            )
                        }
                    }
                }
                // 滑到列表末尾时加载更多主评论
                item {
                    // This item is composed only when the end of the list scrolls into view or is
                    // prefetched. The effect fires on that composition and again whenever
                    // commentCount changes while it stays composed. With 20 comments, reaching the
                    // end requests more; if the list grows to 40, the trailing item leaves the
                    // viewport and requests again only when scrolled back to.
                    LaunchedEffect(commentCount) {
                        // Guards against paging from an empty list, where the trailing item is
                        // immediately visible.
                        if (commentCount > 0) {
                            onLoadMoreMainComment()
                        }
                    }
                }
            }

            // Visibility and content both come from actionTarget. Dismissing resets it to null,
            // which hides the sheet and clears the target in one step.
            CommentActionSheet(
                visible = actionTarget != null,
                state = actionTarget,
                onDismissRequest = { actionTarget = null },
                onClickReply = onClickReply,
                onClickDelete = onDeleteComment,
                onClickReport = onReportComment
            )
        }
    }

    /**
     * 长按评论后弹出的操作面板。
     */
    @Composable
    fun CommentActionSheet(
        visible: Boolean,
        state: CommentUiState?,
        onDismissRequest: () -> Unit,
        onClickReply: (CommentUiState) -> Unit,
        onClickDelete: (CommentUiState) -> Unit,
        onClickReport: (CommentUiState) -> Unit
    ) {
        // The dialog's visibility is driven by the visible flag, and its own dismiss gesture also
        // goes through onDismissRequest.
        ListDialog.showDialog(visible, onDismissRequest) {
            // Options are only composed when there is a target, so the click lambdas below always
            // capture a non-null state.
            if (state != null) renderListContent(Modifier) {
                Text(
                    text = stringResource(R.string.reply),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Each option dismisses first and then acts on the captured state.
                            // Clearing actionTarget in the parent does not affect the value
                            // already captured here.
                            onDismissRequest()
                            onClickReply(state)
                        }
                        .padding(16.dp)
                )
                Text(
                    text = stringResource(R.string.report),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onDismissRequest()
                            onClickReport(state)
                        }
                        .padding(16.dp)
                )
                Text(
                    text = stringResource(R.string.delete),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onDismissRequest()
                            onClickDelete(state)
                        }
                        .padding(16.dp)
                )
            }
        }
    }

    /**
     * 主评论项：头像、昵称、正文、时间与回复入口、点赞。
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun MainCommentItem(
        modifier: Modifier = Modifier,
        state: CommentUiState.MainCommentUiState,
        onClickUser: (CommentUser) -> Unit,
        onClickLike: (Boolean, CommentUiState.MainCommentUiState) -> Unit,
        onClickReply: (CommentUiState.MainCommentUiState) -> Unit,
        onLongClick: () -> Unit
    ) {
        // combinedClickable needs an onClick even though a single tap does nothing. The whole row
        // shows a ripple on touch, and only the long press has an effect.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onLongClick = { onCommentLongPress(onLongClick) },
                    onClick = { onEmptyAction() }
                )
        ) {
            // The avatar has its own clickable, so a tap on it opens the user instead of reaching
            // the row. The unbounded ripple spreads outside the 38dp box.
            UserHead(
                modifier = Modifier
                    .size(38.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onMainUserClicked(onClickUser, state) }
                    ),
                state = state.user.userHeadState
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Row measures the unweighted avatar, spacers and like column first. The weighted text
            // column then gets the remaining width, which keeps the like column at the end even
            // with long text.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            ) {
                UserNick(
                    state = state.user.userNickState,
                    style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                )
                Spacer(modifier = Modifier.height(5.dp))
                // In inspection mode, such as previews, the body is plain Compose Text with no
                // emoji rendering, and AndroidView is skipped.
                if (LocalInspectionMode.current) {
                    Text(
                        text = state.content,
                        style = TextStyle(
                            color = AppTheme.colors.textPrimary,
                            fontSize = 14.sp
                        )
                    )
                } else {
                    // 正文含表情，用 TextView 渲染
                    val textColor = AppTheme.colors.textPrimary.toArgb()
                    // factory runs once per view with the theme colour captured at that time.
                    // update rebinds the text whenever this composable recomposes with a new
                    // state.
                    AndroidView(
                        factory = { context -> createCommentTextView(textColor, context) },
                        modifier = Modifier,
                        update = { view -> bindCommentText(state, view) }
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = state.createTime,
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 11.sp
                        )
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                    // Like the avatar and like icon, the reply link uses its own interaction
                    // source and clickable, so taps on it are consumed before the row's
                    // combinedClickable.
                    Text(
                        text = stringResource(R.string.reply),
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onCommentReplyClicked(onClickReply, state) }
                        ),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 11.sp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The like column is centred horizontally, so the count sits under the heart
            // regardless of digit count.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(0.5.dp))
                // The icon is picked directly from state.isLiked. Tapping it only reports the new
                // value through onCommentLikeClicked and does not change the icon locally.
                Image(
                    painter = painterResource(
                        if (state.isLiked) R.drawable.user_icon_heart_02 else R.drawable.user_icon_heart
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onCommentLikeClicked(onClickLike, state) }
                        )
                )
                Spacer(modifier = Modifier.height(7.dp))
                // A count of zero or below hides the number entirely. Positive counts use the
                // darker style when the user has liked the comment.
                if (state.likeCount > 0) {
                    Text(
                        text = state.likeCount.toString(),
                        style = if (state.isLiked) likedCountStyle else countStyle
                    )
                }
            }
        }
    }

    /**
     * 子级评论项：头像、回复对象、正文、时间与回复入口、点赞。
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun SubCommentItem(
        modifier: Modifier = Modifier,
        state: CommentUiState.ReplyCommentUiState,
        onClickUser: (CommentUser) -> Unit,
        onClickLike: (Boolean, CommentUiState.ReplyCommentUiState) -> Unit,
        onClickReply: (CommentUiState.ReplyCommentUiState) -> Unit,
        onLongClick: () -> Unit
    ) {
        // Same row structure as MainCommentItem. The long press routes through invokeLongClick,
        // which vibrates before calling back.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onLongClick = { invokeLongClick(onLongClick) },
                    onClick = { noOp() }
                )
        ) {
            // The reply avatar is 25dp, smaller than the 38dp main avatar, and has its own click
            // target for the reply's author.
            UserHead(
                modifier = Modifier
                    .size(25.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onSubCommentUserClicked(onClickUser, state) }
                    ),
                state = state.user.userHeadState
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            ) {
                // 有回复对象时显示“某人 回复 某人”，否则只显示昵称
                val replyToName = state.rootNick
                // isNullOrEmpty treats both null and "" as having no target. With rootNick set,
                // the two nicks are formatted through R.string.s_reply_s; otherwise only the
                // author's nick is shown.
                val name = if (!replyToName.isNullOrEmpty()) {
                    val userName = state.user.userNickState.nick.orEmpty()
                    stringResource(R.string.s_reply_s, userName, replyToName)
                } else {
                    state.user.userNickState.nick.orEmpty()
                }
                // Kept to one line with an ellipsis, so long combined names never push the body
                // text down.
                Text(
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 14.sp
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Same inspection-mode split as the main item: plain Text in previews, emoji
                // TextView otherwise.
                if (LocalInspectionMode.current) {
                    Text(
                        text = state.content,
                        style = TextStyle(
                            color = AppTheme.colors.textPrimary,
                            fontSize = 14.sp
                        )
                    )
                } else {
                    // 正文含表情，用 TextView 渲染
                    val textColor = AppTheme.colors.textPrimary.toArgb()
                    // The factory and update pair mirrors the main comment body, using the reply's
                    // own content.
                    AndroidView(
                        factory = { context -> createSubCommentTextView(textColor, context) },
                        modifier = Modifier,
                        update = { view -> bindSubCommentText(state, view) }
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = state.createTime,
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 11.sp
                        )
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                    // The reply link hands this reply, not its parent, to onClickReply via
                    // onSubCommentReplyClicked.
                    Text(
                        text = stringResource(R.string.reply),
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onSubCommentReplyClicked(onClickReply, state) }
                        ),
                        style = TextStyle(
                            color = Color(0xFF999999),
                            fontSize = 11.sp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(0.5.dp))
                // The heart reflects state.isLiked. A tap reports the negated value, leaving the
                // caller to supply the updated state.
                Image(
                    painter = painterResource(
                        if (state.isLiked) R.drawable.user_icon_heart_02 else R.drawable.user_icon_heart
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onSubCommentLikeClicked(onClickLike, state) }
                        )
                )
                Spacer(modifier = Modifier.height(7.dp))
                // Same rule as the main item: the count is hidden when likeCount is not positive,
                // and it uses the darker style when liked.
                if (state.likeCount > 0) {
                    Text(
                        text = state.likeCount.toString(),
                        style = if (state.isLiked) likedCountStyle else countStyle
                    )
                }
            }
        }
    }
}
