/*
 * Holds the state of a moment detail screen and performs its loads and edits. Creation reads the
 * id, media type, cover ratio and starting tab from the SavedStateHandle into one
 * CommentEditorState, momentState. It then loads the moment detail and the user's own score in
 * parallel, fetches the first comment page, and subscribes to SearchHistoryStore events for this
 * moment and to an EventBus listener. Comments, scores and likes are paged behind tryStart guards,
 * and user actions go through SearchHistoryStore, whose HistoryEvents update momentState in
 * MomentEventHandler. Most actions set momentState.rootNickState non-null while their coroutine
 * runs and reset it to null when it completes.
 */
package app.comment.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.nick.toNickState
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState
import app.comment.ui2.CommentUiState.ReplyCommentUiState
import app.comment.ui2.applyNetworkBean
import app.comment.ui2.toMainCommentState
import app.comment.ui2.toMainCommentStateWithReplies
import app.comment.ui2.toReplyCommentState
import app.comment.ui2.ScoreItemState
import app.comment.ui2.UserItemState
import app.comment.ui2.MomentApi
import app.comment.ui2.ScoreListViewModel
import app.comment.ui2.UserListViewModel
import app.comment.ui2.SearchHistoryStore
import app.comment.ui2.SearchHistoryStore.HistoryEvent
import app.context.AppContextHolder
import session.UserSession
import app.loadstate.tryStart
import app.loadstate.tryStartWithFlags
import app.moment.MomentItemState.MomentTopic
import app.moment.MomentUser
import app.navigation.MediaType
import app.net.api.showError
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.dialog3.savingText
import app.ui.ReportRequester
import app.ui.WalletEvent
import app.ui.stub.EmptyCallback
import app.userhead.HeadSize
import app.userhead.toHeadState
import app.util.LocalizedStrings
import app.util.RefreshThrottle
import app.util.RelationCache
import app.util.TimeFormatter
import app.util.UserManager
import toast.ToastUtil
import call.result.Result2
import com.km.core.model.UserInfo
import com.km.solrivo.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import lifecycle2.EventBus

/**
 * 动态详情 ViewModel
 */
class MomentDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Emits EmptyCallback when the detail load fails or returns no data, and when this moment is
     * deleted. This MutableSharedFlow has no replay, so a collector that subscribes after an
     * emission never receives it.
     */
    private val refreshEvents = MutableSharedFlow<WalletEvent>()
    val refreshState: SharedFlow<WalletEvent> = refreshEvents.asSharedFlow()

    /**
     * Detail, list, own-score and addComment requests go through this API; the other writes go
     * through SearchHistoryStore.
     */
    private val repository = MomentApi.api
    // 本地用户信息缓存，和已加载评论里的用户去重
    private val userCache = mutableMapOf<Int, UserInfo>()

    /**
     * A missing id becomes "0". A TYPE_KEY of 1 selects Pic, and any other value, including a
     * missing one, selects Video. A missing ratio defaults to 16/12 ≈ 1.333. loadDetailLoader
     * later overwrites the type and the ratio with server values.
     */
    val momentState = CommentEditorState(
        id = savedStateHandle.get<String>(ID_KEY) ?: "0",
        type = if (savedStateHandle.get<Int>(TYPE_KEY) == 1) MediaType.Pic else MediaType.Video,
        ratingState = savedStateHandle.get<Float>(RATIO_KEY) ?: (16f / 12f),
    )
    /** 评分列表的加载任务。 */
    private var scoreJob: Job? = null
    /** 点赞列表的加载任务。 */
    private var likeJob: Job? = null

    /**
     * Kept in a field so that onCleared can unregister the same listener instance.
     */
    private val focusListener = EventBus.EventListener { event -> onFocusEvent(event) }


    /**
     * The signed-in user is cached first, so userCache already holds it when sendComment builds a
     * reply state from userCache. The TAB_TYPE string selects the starting tab in replyCount: 0
     * for comments, 1 for scores, 2 for likes. Any other value leaves replyCount unchanged.
     */
    init {
        val user = UserManager.getInstance().getCurrentUser()
        if (user != null) {
            userCache[user.uid] = user
        }
        // 根据传入的标签类型切换初始标签页
        when (savedStateHandle.get<String>(TAB_TYPE)) {
            "评论" -> momentState.replyCount = 0
            "评分" -> momentState.replyCount = 1
            "点赞" -> momentState.replyCount = 2
        }
        // rootNickState is "" while both loads run and goes back to null once the outer job
        // completes, including on cancellation. Both loads are children of this job, so neither
        // can outlive it.
        viewModelScope.launch {
            // 加载刷新状态
            momentState.rootNickState = ""
            // The detail request and the own-score request run concurrently; the two joins only
            // wait for both before the outer job finishes.
            val one = launch {
                loadDetailLoader()
            }
            val other = launch {
               loadDetailSuspend()
            }
            one.join()
            other.join()
        }.invokeOnCompletion {
            momentState.rootNickState = null
        }
        // 监听当前动态的变更事件
        viewModelScope.launch {
            // Collects until viewModelScope is cancelled. MomentEventHandlerFlow passes on only
            // events whose id equals this moment's commentId.
            MomentEventHandlerFlow()
                .collect(MomentEventHandler())
        }
        // Only comments are fetched at creation. Scores and likes load only through onTabChanged
        // or their own load methods.
        loadCommentsPage()
        // 3103: 动态详情页的关注事件类型
        EventBus.getInstance().register(focusListener, 3103)
    }

    /** 加载动态详情；失败或无数据时发出刷新事件。 */
    private suspend fun loadDetailLoader(){
        // On success with data, the topic, author, media type, ratio, moment fields and the
        // liked/scored flags are filled in and the method returns early. Any other outcome ends at
        // the refresh emission below.
        val response = repository.getMomentInfo(momentState.commentId)
        if (response.isSuccess()) {
            val data = response.getOrNull()?.data
            if (data != null) {
                val user = UserInfo.parseFromMap(data.user)
                val moment = data.moment
                // Only the first topic is shown; with a null or empty topic list,
                // selectedItemState becomes null.
                val topicInfo = data.topicList?.firstOrNull()
                momentState.selectedItemState =
                    if (topicInfo != null) {
                        MomentTopic(
                            topicInfo.id,
                            topicInfo.icon,
                            topicInfo.name
                        )
                    } else null
                momentState.replyToState =
                    MomentUser(
                        user.uid,
                        user.toHeadState(HeadSize.Middle),
                        user.toNickState()
                    )
                momentState.typeState = if (moment.type == 1) MediaType.Pic else MediaType.Video
                // The height is converted to Float so the division is not integer division: a 1080
                // by 1920 cover gives 0.5625.
                momentState.ratingState = moment.coverRatio.width / moment.coverRatio.height.toFloat()
                momentState.applyNetworkBean(moment)
                // focused carries whether the user liked the moment, and visible whether the user
                // scored it. toggleFocus uses visible to choose between adding and modifying a
                // score.
                momentState.focused = data.hadLiked
                momentState.visible = data.hadScored
                return
            }
            // The wait happens only when the request succeeds without data; a failure shows its
            // error and emits immediately.
            delay(500)
        } else {
            (response as Result2.Failure).showError()
        }
        refreshEvents.emit(EmptyCallback())
    }

    /** 刷新点赞列表。 */
    fun loadLikesPage() {
        requestLikes(isRefresh = true)
    }

    /** 加载更多点赞。 */
    fun loadMoreLikes() {
        requestLikes(isRefresh = false)
    }

    /** 加载点赞列表数据。 */
    private fun requestLikes(isRefresh: Boolean) {
        // scrollState holds the like list and its paging flags.
        val likeListState = momentState.scrollState
        // As for comments and scores: a refresh cancels a running load, a load-more is skipped
        // while one runs or at the end of the list.
        val previous = likeJob
        // The running job is captured before likeJob is replaced, so the cancel callback stops the
        // old request rather than the new one. When tryStart returns false, nothing is requested.
        if (!likeListState.tryStart(isRefresh) { previous?.cancel() }) return
        // A refresh asks for page 1, and a load-more asks for the stored page plus one, for
        // example page 3 after page 2.
        likeJob = viewModelScope.launch {
            val response = repository.getLikeList(
                momentState.commentId,
                if (isRefresh) 1 else likeListState.page + 1
            )
            if (response.isSuccess()) {
                // Items are cleared only after a successful response, so a failed refresh keeps
                // the old list on screen.
                if (isRefresh) {
                    likeListState.items.clear()
                }
                // Null data returns here after the clear, which leaves a refreshed list empty and
                // its paging fields unchanged.
                val data = response.getOrNull()?.data ?: return@launch
                val users = data.users.map { UserInfo.parseFromMap(it) }
                likeListState.items.addAll(
                    data.list.mapNotNull { like ->
                        val user = users.firstOrNull { it.uid == like.uid }
                        if (user != null) {
                            UserItemState(
                                user.uid,
                                user.toHeadState(),
                                user.toNickState(),
                                TimeFormatter.formatRelativeTime(like.createTime * 1000)
                            ).apply {
                                // isMe is true for the current user; for anyone else, it takes the
                                // follow state from RelationCache. onFocusEvent later sets it to
                                // true when a follow succeeds.
                                isMe = if (user.uid == UserSession.getUid()) true else RelationCache.getInstance().isFollowing(user.uid)
                            }
                        } else null
                    }
                )
                // An empty list after this page calls setLoadingMore(true); a non-empty one leaves
                // that flag alone.
                if (likeListState.items.isEmpty()) {
                    likeListState.setLoadingMore(true)
                }
                // More pages can be requested unless the server's finished flag is 1.
                likeListState.setEnabled(data.pageInfo.getFinished() != 1)
                // The page number comes from the server's response rather than being incremented
                // locally.
                likeListState.page = data.pageInfo.getPage()
            } else {
                // On failure only this flag is set; the existing items stay.
                likeListState.setLoadingFirst(true)
            }
        }
        val job = likeJob
        // Refresh flags are cleared only if this job is still likeJob or the current likeJob is no
        // longer running. This keeps a cancelled older job from clearing the flags of the newer
        // request that replaced it.
        job?.invokeOnCompletion { if (likeJob === job || likeJob?.isActive != true) likeListState.clearRefreshFlags() }
    }

    // ── 评论 ────────────────────────────────────────

    /** 刷新评论列表。 */
    fun loadCommentsPage() {
        requestComments(isRefresh = true)
    }

    /** 加载更多评论。 */
    fun loadMoreComments() {
        requestComments(isRefresh = false)
    }


    /** 加载评论列表数据。 */
    private fun requestComments(isRefresh: Boolean) {
        // mainState holds the top-level comments, their cursor and their page index.
        val commentState = momentState.mainState
        // No cancel action is passed and the launched job is not stored, unlike the score and like
        // lists.
        if (!commentState.tryStart(isRefresh))
            return
        viewModelScope.launch {
            // Parent id "0" selects top-level comments. A refresh sends cursor "0" and page 1; a
            // load-more sends the id of the last loaded comment and the next page.
            val result = repository.getCommentList(
                momentState.commentId,
                "0",
                if (isRefresh) "0" else commentState.keyword,
                if (isRefresh) 1 else commentState.pageIndex + 1
            )
            if (result.isSuccess()) {
                val page = result.getOrNull()?.data
                if (page != null) {
                    if (isRefresh) commentState.commentItems.clear()
                    val users = page.users.map { UserInfo.parseFromMap(it) }
                    // Users are cached so that sendComment can later resolve authors when building
                    // reply states.
                    users.forEach { userCache.put(it.uid, it) }
                    // The response's likes set goes to each comment conversion to mark liked
                    // comments.
                    val userMap = page.likes
                    val items = commentState.commentItems
                    items.addAll(
                        page.list.mapNotNull { dto ->
                            dto.toMainCommentStateWithReplies(users, userMap)
                        }
                    )
                    commentState.setEnabled(page.pageInfo.getFinished() != 1)
                    // The next cursor is the id of the last item now in the list, or "0" if the
                    // list is empty.
                    commentState.keyword = momentState.mainState.commentItems.lastOrNull()?.id ?: "0"
                    commentState.pageIndex = page.pageInfo.getPage()
                }
                // Also runs when the response has no data, so an empty list is marked even when
                // nothing was parsed.
                if (commentState.commentItems.isEmpty()) {
                    commentState.setLoadingMore(true)
                }
            } else {
                commentState.setLoadingFirst(true)
            }
        }.invokeOnCompletion {
            // Unlike likes and scores, the flags are cleared on every completion, including
            // cancellation.
            commentState.clearRefreshFlags()
        }
    }


    /** 刷新评分列表。 */
    fun loadScoresPage() {
        requestScores(isRefresh = true)
    }

    /** 加载更多评分。 */
    fun loadMoreScores() {
        requestScores(isRefresh = false)
    }

    /** 加载评分列表数据。 */
    private fun requestScores(isRefresh: Boolean) {
        // inputState holds the score list and its paging flags.
        val scoreListState = momentState.inputState
        // The cancel callback reads scoreJob when tryStartWithFlags invokes it, before scoreJob is
        // replaced below.
        if (!scoreListState.tryStartWithFlags(isRefresh, true) { scoreJob?.cancel() })
            return
        // Paging follows the like list: page 1 on refresh, otherwise the stored page plus one.
        scoreJob = viewModelScope.launch {
            var result = repository.getMomentScoreList(
                momentState.commentId,
                if (isRefresh) 1 else scoreListState.page + 1
            )
            if (result.isSuccess()) {
                if (isRefresh) {
                    scoreListState.items.clear()
                }
                val data = result.getOrNull()?.data ?: return@launch
                val users = data.users.map { UserInfo.parseFromMap(it) }
                scoreListState.items.addAll(
                    data.list.map { score ->
                        // An anonymous score shows no author.
                        val user = if (score.isAnonymous == 1) null else users.firstOrNull { it.uid == score.uid }
                        // Without a user, the uid is 0 and there is no head or nickname, which is
                        // how an anonymous score appears.
                        ScoreItemState(
                            score.id,
                            user?.uid ?: 0,
                            user?.toHeadState(),
                            user?.toNickState(),
                            TimeFormatter.formatRelativeTime(score.updateTime * 1000),
                            score.content,
                            score.score,
                            score.self
                        )
                    }
                )
                if (scoreListState.items.isEmpty()) {
                    scoreListState.setLoadingMore(true)
                }
                scoreListState.setEnabled(data.pageInfo.getFinished() != 1)
                scoreListState.page = data.pageInfo.getPage()
            } else {
                scoreListState.setLoadingFirst(true)
            }
        }
        val job = scoreJob
        // Same guard as for likes: a cancelled older score job does not clear the flags of the job
        // that replaced it.
        job?.invokeOnCompletion { if (scoreJob === job || scoreJob?.isActive != true) scoreListState.clearRefreshFlags() }
    }

    /**
     * 提交或修改当前用户的评分。
     */
    fun toggleFocus(userId: Int, nickname: String?, isFollow: Boolean) {
        // The refresh is triggered before the score request starts, whatever the request's result.
        RefreshThrottle.launchRefresh()
        viewModelScope.launch {
            // The result is not handled here; MomentEventHandler reacts to ScoreAddEvent and
            // ScoreModifyEvent from the event flow. A null nickname is sent as "".
            momentState.rootNickState = savingText
            // When the moment is not scored yet, a new score is added. Otherwise the existing one
            // is modified, which requires the loaded own score (userState) and its scoreInfo to be
            // non-null, or the !! throws.
            if (!momentState.visible) {
                SearchHistoryStore.addScore(
                    momentState.commentId,
                    userId,
                    nickname ?: "",
                    isFollow
                )
            } else {
                val sourceInfo = momentState.userState
                SearchHistoryStore.modifyScore(
                    momentState.commentId,
                    sourceInfo!!.scoreInfo!!.id,
                    userId,
                    nickname ?: "",
                    isFollow
                )
            }
        }.invokeOnCompletion {
            momentState.rootNickState = null
        }
    }

    /** 处理动态分享。 */
    fun shareMoment(momentState: CommentEditorState) {
        // Uses the momentState parameter, not the field, and takes its context from
        // AppContextHolder.
        val activity = AppContextHolder.getContext()
        ReportRequester.reportMoment(activity, momentState.commentId)
    }

    /** 删除评论。 */
    fun removeComment(comment: CommentUiState) {
        // Local lists change only when the delete reports success. The comment count is updated
        // separately by DeleteCommentEvent.
        viewModelScope.launch {
            momentState.rootNickState = ""
            val result = SearchHistoryStore.deleteComment(
                momentState.commentId,
                comment.id
            )
            if (result) {
                when (comment) {
                    is MainCommentUiState -> {
                        // A top-level comment is removed together with its replies, since they
                        // live inside its state.
                        momentState.mainState.commentItems.removeIf { it.id == comment.id }
                    }
                    is ReplyCommentUiState -> {
                        // 只找1级评论 , 因为一级评论是最新的 , 新回复存在于一级
                        val main = momentState.mainState.commentItems.firstOrNull { it.id == comment.rootId }
                        if(main == null){
                            return@launch
                        }
                        // If the reply's root comment is not loaded, nothing is removed locally.
                        main.replies.removeIf { it.id == comment.id }
                    }
                }
            }
        }.invokeOnCompletion {
            momentState.rootNickState = null
        }
    }

    /**
     * Nothing is changed locally here; a matching DeleteMomentEvent makes the handler emit on
     * refreshState.
     */
    fun deleteMoment() {
        viewModelScope.launch {
            momentState.rootNickState = ""
            SearchHistoryStore.deleteMoment(momentState.commentId)
        }.invokeOnCompletion {
            momentState.rootNickState = null
        }
    }

    /** 删除评分。 */
    fun removeScore(score: ScoreItemState) {
        // The score list, average and count are updated by the DeleteMomentScoreEvent handler, not
        // here.
        viewModelScope.launch {
            momentState.rootNickState = ""
            SearchHistoryStore.deleteMomentScore(momentState.commentId, score)
        }.invokeOnCompletion {
            momentState.rootNickState = null
        }
    }

    /**
     * 加载子评论。
     */
    fun loadReplies(mainCommentState: MainCommentUiState) {
        // isLoading is set before the coroutine and cleared on completion, which also covers the
        // early return when no cursor exists.
        mainCommentState.isLoading = true
        viewModelScope.launch {
            // The cursor is the last loaded reply, or else topReply; with neither, nothing is
            // requested.
            var replyId: CommentUiState? = mainCommentState.replies.lastOrNull()
            if(replyId == null){
                replyId = mainCommentState.topReply
                if(replyId == null) return@launch
            }
            // The parent id is the main comment's id, and replyLimit is passed where
            // requestComments passes a page number.
            var response = repository.getCommentList(
                momentState.commentId,
                mainCommentState.id,
                replyId.id,
                mainCommentState.replyLimit)
            if(response.isSuccess()){
                val page = response.getOrNull()?.data
                if (page != null) {
                    val users = page.users.map { UserInfo.parseFromMap(it) }
                    users.forEach { u -> userCache[u.uid] = u }
                    val userMap = page.likes
                    val items = page.list.mapNotNull { dto ->
                        dto.toReplyCommentState(
                            mainCommentState,
                            users,
                            userMap.contains(dto.id)
                        )
                    }
                    mainCommentState.replies.addAll(items)
                    mainCommentState.isExpanded = true
                    // replyOffset drops by the number of replies received: 5 remaining and 3
                    // loaded leaves 2.
                    mainCommentState.replyOffset = mainCommentState.replyOffset - items.size
                }
            } else {
                (response as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            mainCommentState.isLoading = false
        }
    }

    /** 关注指定用户。 */
    fun sendMomentEvent(momentId: Int) {
        // Passes 3103, the same event type the EventBus listener in init is registered for, with
        // the id received here.
        RefreshThrottle.launchRefresh()
        RelationCache.getInstance().focus(momentId, 3103, 0)
    }

    /** 处理收藏操作。 */
    fun setFavorite(favorite: Boolean) {
        // The like state and like list are updated by the LikeOrDislikeEvent handler.
        RefreshThrottle.launchRefresh()
        viewModelScope.launch {
            momentState.rootNickState = ""
            SearchHistoryStore.likeOrDislike(
                momentState.commentId,
                favorite
            )
        }.invokeOnCompletion {
            momentState.rootNickState = null
        }
    }

    /** 处理标签页切换。 */
    fun onTabChanged(tabIndex: Int) {
        // Tab 0 triggers nothing, because comments are loaded in init. Each switch to tab 1 or 2
        // requests a refresh, which cancels a running load of that list.
        when (tabIndex) {
            1 -> loadScoresPage()
            2 -> loadLikesPage()
        }
    }

    /**
     * 折叠子评论，只保留第一条回复。
     */
    fun collapseReplies(mainCommentState: MainCommentUiState) {
        // offset counts all known replies beyond those shown: with 4 loaded and replyOffset 2, it
        // is 6. After the list is cut to one reply, replyOffset becomes 5.
        var limit = mainCommentState.replyOffset
        var offset = mainCommentState.replies.size + limit
        mainCommentState.replies.removeRange(1, mainCommentState.replies.size)
        mainCommentState.isExpanded = false
        mainCommentState.replyOffset = offset - 1
    }

    /** 发送评论或回复。 */
    fun sendComment(input: String, target: CommentUiState?) {
        // rootNickState is set before launching here, unlike most other actions, and reset on
        // completion.
        momentState.rootNickState = savingText
        viewModelScope.launch {
            val id = momentState.commentId
            var mainId = "0"
            var replyId = "0"
            var toId = "0"
            // A null target sends "0" for all three ids. A main comment target sends its own id as
            // both mainId and toId, with its author's uid as replyId. A reply target sends the
            // reply's id as mainId, its author's uid, and its rootId as toId.
            when (target) {
                is MainCommentUiState -> {
                    mainId = target.id
                    replyId = target.user.uid.toString()
                    toId = target.id
                }
                is ReplyCommentUiState -> {
                    mainId = target.id
                    replyId = target.user.uid.toString()
                    toId = target.rootId
                }
                null -> {}
            }
            // rootId is the main comment, toId the comment answered and toUid its author.
            val result = repository.addComment(
                id,
                input,
                toId,
                mainId,
                replyId
            )
            if (result.isSuccess()) {
                val page = result.getOrNull()?.data ?: return@launch
                // The comment count and lists change only when the response succeeds with data.
                momentState.count = momentState.count + 1
                // Reverses the setLoadingMore(true) that a load with no comments sets.
                momentState.mainState.setLoadingMore(false)
                if(target == null){
                    val comments = momentState.mainState.commentItems
                    // A new top-level comment goes first, with the signed-in user as its author.
                    comments.add(0, page.comment.toMainCommentState(
                        UserManager.getInstance().getCurrentUser()
                    ))
                }else if(target is MainCommentUiState){
                    // 把评论添加到评论项中
                    val item = page.comment.toReplyCommentState(
                        target,
                        userCache.values.toList(),
                        false
                    ) ?: return@launch
                    // A reply to a main comment goes to the front of that comment's replies. A
                    // null conversion adds nothing and returns early.
                    target.replies.add(0, item)
                } else if(target is ReplyCommentUiState){
                    // 只找1级评论 , 因为一级评论是最新的 , 新回复存在于一级
                    val main = momentState.mainState.commentItems.firstOrNull { it.id == toId }
                    if(main == null){
                        return@launch
                    }
                    val item = page.comment.toReplyCommentState(
                        main,
                        userCache.values.toList(),
                        false
                    ) ?: return@launch
                    main.replies.add(0, item)
                }
            } else {
                (result as Result2.Failure).showError()
            }
            // Runs after both success and failure, but not after any of the early returns above.
            RefreshThrottle.launchRefresh()
        }.invokeOnCompletion { momentState.rootNickState = null }
    }

    /** 按需加载当前用户的评分信息。 */
    fun loadDetailIfNeeded() {
        // rootNickState stays "" while the own score may be reloaded.
        viewModelScope.launch {
            momentState.rootNickState = ""
            if (momentState.visible) {
                // A reload happens only for a scored moment whose own score or its info is
                // missing. Afterwards, the score dialog opens whenever the own score exists.
                if (momentState.userState == null || momentState.userState?.scoreInfo == null) {
                    loadDetailSuspend()
                }
            }
            if (momentState.userState != null) {
                // Set whenever an own score is loaded, whether or not a reload happened.
                momentState.submitting = true
            }
        }.invokeOnCompletion { momentState.rootNickState = null }
    }

    /** 加载当前用户对该动态的评分信息。 */
    private suspend fun loadDetailSuspend() {
        // Called from init, from loadDetailIfNeeded and after score events. On success, userState
        // is replaced and can become null when there is no data; on failure, the previous value
        // stays.
        var communications = repository.getMyMomentScore(momentState.commentId)
        if (communications.isSuccess()) {
            momentState.userState = communications.getOrNull()?.data
        } else {
            (communications as Result2.Failure).showError()
        }
    }

    fun likeComment(
        likeOrCancel: Boolean,
        comment: CommentUiState,
        parent: MainCommentUiState?
    ) {
        // The parent id is null for a top-level comment, which matches the handler's check for a
        // null rootMomentId.
        viewModelScope.launch {
            momentState.rootNickState = ""
            val largeId = parent?.id
            SearchHistoryStore.likeOrUnlikeComment(
                likeOrCancel,
                momentState.commentId,
                comment.id,
                largeId
            )
        }.invokeOnCompletion { momentState.rootNickState = null }

    }

    /** 接收关注事件并更新点赞列表中的状态。 */
    private fun onFocusEvent(message: EventBus.BusEvent) {
        // Only events with flag set are handled. value must be an Int uid, or the cast throws.
        if (message.flag) {
            // The toast shows even when that user is not in the loaded like list.
            ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.already_focus))
            val uid = message.value as Int
            val item = momentState.scrollState.items.firstOrNull { it.uid == uid }
            if (item == null) {
                return
            }
            // Marks the user as followed in the like list, the same meaning requestLikes gives
            // isMe for others.
            item.isMe = true
        }
    }

    /** 清理资源。 */
    override fun onCleared() {
        // Removes the listener registered in init, so the bus no longer calls into this cleared
        // ViewModel.
        EventBus.getInstance().unregister(focusListener)
    }

    /**
     * These keys are read from the SavedStateHandle when momentState is built and in init.
     */
    companion object {
        /** 标签类型。 */
        const val TAB_TYPE = "TAB_TYPE"
        /** ID key。 */
        const val ID_KEY = "ID_KEY"
        /** 类型 key。 */
        const val TYPE_KEY = "TYPE_KEY"
        /** 比例 key。 */
        const val RATIO_KEY = "RATIO_KEY"
    }

    /**
     * 只转发属于当前动态的事件。
     */
    private inner class MomentEventHandlerFlow : Flow<HistoryEvent> {
        /**
         * Each collect starts a new collection of SearchHistoryStore.eventFlow and wraps the
         * downstream collector in the id filter.
         */
        override suspend fun collect(collector: FlowCollector<HistoryEvent>) {
            SearchHistoryStore.eventFlow.collect(FilteredEventCollector(collector))
        }

    }

    /**
     * 按动态 id 过滤事件。
     */
    private inner class FilteredEventCollector(private val downstream: FlowCollector<HistoryEvent>): FlowCollector<HistoryEvent> {

        override suspend fun emit(value: HistoryEvent) {
            // Compares against momentState.commentId at the moment each event arrives.
            if(value.id == momentState.commentId){
                downstream.emit(value)
            }
        }
    }

    /**
     * 动态详情事件处理器
     */
    inner class MomentEventHandler : FlowCollector<HistoryEvent> {
        /**
         * Handles each event fully before the next is collected, since handleEvent may suspend in
         * loadDetailSuspend or emit.
         */
        override suspend fun emit(value: HistoryEvent) {
            handleEvent(value)
        }

        /**
         * 根据事件更新动态详情状态。
         */
        suspend fun handleEvent(event: HistoryEvent) {
            when (event) {
                is HistoryEvent.LikeOrDislikeEvent -> {
                    // A like appends the current user at the end of the like list and moves
                    // scrollIndex up by one. An unlike removes every entry with the current uid
                    // and moves scrollIndex down by one.
                    momentState.focused = event.isLike
                    if (event.isLike) {
                        val me = UserManager.getInstance().getCurrentUser()
                        val item = UserItemState(
                            UserSession.getUid(),
                            me.toHeadState(),
                            me.toNickState(),
                            TimeFormatter.formatRelativeTime(System.currentTimeMillis())
                        )
                        item.isMe = true
                        momentState.scrollState.items.add(item)
                        momentState.scrollIndex = momentState.scrollIndex + 1
                    } else {
                        momentState.scrollState.items.removeIf { it.uid == UserSession.getUid() }
                        momentState.scrollIndex = momentState.scrollIndex - 1
                    }
                }
                is HistoryEvent.ScoreModifyEvent -> {
                    // The score list is refreshed and the moment is marked as scored. A null
                    // average or count in the event keeps the current value.
                    loadScoresPage()
                    momentState.visible = true
                    event.newAvgScore?.let { momentState.alphaState = it }
                    event.newScoreNum?.let { momentState.selectedIndex = it }
                    // The own score is read again, so a later change edits the stored score.
                    loadDetailSuspend()
                }
                is HistoryEvent.ScoreAddEvent -> {
                    loadScoresPage()
                    momentState.visible = true
                    event.newAvgScore?.let { momentState.alphaState = it }
                    event.newScoreNum?.let { momentState.selectedIndex = it }
                    // The event carries no score id, so the own score is read again; a later
                    // change then modifies it instead of adding one more.
                    loadDetailSuspend()
                }
                is HistoryEvent.ShareMomentEvent -> {
                    // Each share event raises offset by one.
                    momentState.offset = momentState.offset + 1
                }
                is HistoryEvent.LikeOrUnlikeCommentEvent -> {
                    // A null rootMomentId marks a top-level comment. Otherwise the comment is
                    // looked up among the replies of that top comment. Comments not loaded are
                    // ignored.
                    if (event.rootMomentId == null) {
                        val main = momentState.mainState.commentItems
                            .firstOrNull { it.id == event.commentId } ?: return
                        if (event.like) {
                            // The like count moves by one in the event's direction, and isLiked
                            // follows the event.
                            main.likeCount = main.likeCount + 1
                        } else {
                            main.likeCount = main.likeCount - 1
                        }
                        main.isLiked = event.like
                    } else {
                        val main = momentState.mainState.commentItems
                            .firstOrNull { it.id == event.rootMomentId } ?: return
                        val reply = main.replies.firstOrNull { it.id == event.commentId } ?: return
                        if (event.like) {
                            reply.likeCount = reply.likeCount + 1
                        } else {
                            reply.likeCount = reply.likeCount - 1
                        }
                        reply.isLiked = event.like
                    }
                }
                is HistoryEvent.DeleteMomentEvent -> {
                    // Emits on refreshState so that observers of this moment's detail can react to
                    // its deletion.
                    if (momentState.commentId == event.id) {
                        refreshEvents.emit(EmptyCallback())
                    }
                }
                is HistoryEvent.DeleteCommentEvent -> {
                    // A null newNum leaves the comment count unchanged.
                    event.newNum?.let { momentState.count = it }
                }
                is HistoryEvent.DeleteMomentScoreEvent -> {
                    // 删除的是自己的评分时，清除本地评分信息
                    if (event.score.uid == UserSession.getUid() || event.score.isMe) {
                        // Resetting visible and userState means the next toggleFocus adds a new
                        // score instead of modifying the deleted one.
                        momentState.visible = false
                        momentState.userState = MomentApi.MyMomentScoreResult(0, null)
                    }
                    // The average and count are taken from the event for any deleted score, and
                    // the score is removed from the list by id.
                    momentState.alphaState = event.avgScore
                    momentState.selectedIndex = event.scoreNum
                    momentState.inputState.items.removeIf { it.id == event.score.id }
                }
            }
        }
    }

}
