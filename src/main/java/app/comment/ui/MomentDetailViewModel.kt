package app.comment.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.nick.toNickStateDefault
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState
import app.comment.ui2.CommentUiState.ReplyCommentUiState
import app.comment.ui2.CommentUiStateMapper
import app.comment.ui2.CommentStateUpdater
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
import app.net.api.showApiError
import app.resultext.isSuccess
import app.text.LoadingTexts
import app.ui.ReportRequester
import app.ui.WalletEvent
import app.ui.stub.EmptyCallback
import app.userhead.HeadSize
import app.userhead.toHeadState
import app.userhead.toHeadStateDefault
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
    private val refreshEvents = MutableSharedFlow<WalletEvent>()
    val refreshState: SharedFlow<WalletEvent> = refreshEvents.asSharedFlow()

    private val repository = MomentApi.create()
    // 本地用户信息缓存，和已加载评论里的用户去重
    private val userCache = mutableMapOf<Int, UserInfo>()

    /**
     * Missing arguments fall back to id "0", Video unless TYPE_KEY is 1, and a ratio of 16 / 12
     * (about 1.33).
     */
    val momentState = CommentEditorState(
        id = savedStateHandle.get<String>(ID_KEY) ?: "0",
        type = if (savedStateHandle.get<Int>(TYPE_KEY) == 1) MediaType.Pic else MediaType.Video,
        ratio = savedStateHandle.get<Float>(RATIO_KEY) ?: (16f / 12f),
    )
    /** 评分列表的加载任务。 */
    private var scoreJob: Job? = null
    /** 点赞列表的加载任务。 */
    private var likeJob: Job? = null

    /**
     * This single instance is kept so that onCleared can unregister exactly what was registered.
     */
    private val focusListener = EventBus.EventListener { event -> onFocusEvent(event) }


    init {
        val user = UserManager.getInstance().getMyUserInfo()
        if (user != null) {
            userCache[user.uid] = user
        }
        // 根据传入的标签类型切换初始标签页
        when (savedStateHandle.get<String>(TAB_TYPE)) {
            "评论" -> momentState.setTabIndex(0)
            "评分" -> momentState.setTabIndex(1)
            "点赞" -> momentState.setTabIndex(2)
        }
        viewModelScope.launch {
            // 加载刷新状态
            momentState.setRootNick("")
            // Detail and own-score load in parallel. The empty-string indicator set above is
            // cleared to null only after both jobs have joined, and also when the scope is
            // cancelled.
            val one = launch {
                loadDetailLoader()
            }
            val other = launch {
               loadDetailSuspend()
            }
            one.join()
            other.join()
        }.invokeOnCompletion {
            momentState.setRootNick(null)
        }
        // 监听当前动态的变更事件
        viewModelScope.launch {
            MomentEventHandlerFlow()
                .collect(MomentEventHandler())
        }
        // Comments load right away because tab 0 needs no switch. onTabChanged only triggers loads
        // for tabs 1 and 2.
        loadCommentsPage()
        // 3103: 动态详情页的关注事件类型
        EventBus.getInstance().register(focusListener, 3103)
    }

    /** 加载动态详情；失败或无数据时发出刷新事件。 */
    private suspend fun loadDetailLoader(){
        val response = repository.getMomentInfo(momentState.commentIdRaw)
        if (response.isSuccess()) {
            val data = response.response.data
            if (data != null) {
                val user = UserInfo.parseFromMap(data.getMap())
                val moment = data.getMoment()
                val topicInfo = data.getTopicList()?.firstOrNull()
                momentState.setTopic(
                    if (topicInfo != null) {
                        MomentTopic(
                            topicInfo.getIcon(),
                            topicInfo.getName(),
                            topicInfo.getId()
                        )
                    } else null
                )
                momentState.setCommentState(
                    MomentUser(
                        user.uid,
                        user.toHeadState(HeadSize.Middle),
                        user.toNickStateDefault()
                    )
                )
                momentState.setType(if (data.getMoment().getType() == 1) MediaType.Pic else MediaType.Video)
                // The value is a float division of width by height. For example, 1080 / 1920 =
                // 0.5625. A zero height gives Infinity or NaN, not an exception.
                momentState.setRating(moment.getCoverRatio().width / moment.getCoverRatio().height.toFloat())
                CommentStateUpdater.applyNetworkBean(momentState, moment)
                momentState.setSourceName(data.getSourceName())
                momentState.setTimeText(data.getTimeText())
                momentState.setLiked(moment.getLikeNum())
                momentState.setLikeCount(moment.getCommentNum())
                return
            }
            // With success but no data, the refresh event is emitted only after a 500 ms pause. A
            // failure emits it right after the error is shown.
            delay(500)
        } else {
            // Any non-success result is assumed to be a Result2.Failure, and a different type
            // throws here.
            showApiError(response as Result2.Failure)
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
        val likeListState = momentState.getLikeListState()
        if (isRefresh) {
            // A refresh is skipped only while a first load is running, and it cancels a running
            // load-more. Load-more is skipped while any load is running or while the list is
            // disabled.
            if (likeListState.isLoadingFirst) return
            likeJob?.cancel()
        } else {
            if (likeListState.isLoadingMore || likeListState.isLoadingFirst || !likeListState.isEnabled) return
            likeJob?.cancel()
        }
        likeListState.clearLoadingFlags()
        likeJob = viewModelScope.launch {
            if (isRefresh) likeListState.setLoadingFirst(true) else likeListState.setLoadingMore(true)
            val response = repository.getMomentLikes(
                momentState.commentIdRaw,
                if (isRefresh) 1 else likeListState.page + 1
            )
            if (response.isSuccess()) {
                if (isRefresh) {
                    // On refresh the old items are cleared before the data null check. A success
                    // without data therefore leaves the list empty, and the empty flag is not set.
                    likeListState.items.clear()
                }
                val data = response.response.data ?: return@launch
                val users = data.users.map { UserInfo.parseFromMap(it) }
                likeListState.items.addAll(
                    data.list.mapNotNull { like ->
                        val user = users.firstOrNull { it.uid == like.uid }
                        if (user != null) {
                            UserListViewModel.UserItemState(
                                user.uid,
                                user.toHeadStateDefault(),
                                user.toNickStateDefault(),
                                TimeFormatter.format(like.createTime * 1000)
                            ).apply {
                                // The current user's own row always shows as set. Other rows take
                                // their state from the follow cache.
                                setMe(if (user.uid == UserSession.getUid()) true else RelationCache.getInstance().isFollowing(user.uid))
                            }
                        } else null
                    }
                )
                if (likeListState.items.isEmpty()) {
                    likeListState.setEmpty(true)
                }
                likeListState.setHasMore(data.pageInfo.hasMore != 1)
                likeListState.setPage(data.pageInfo.pageSize)
            } else {
                likeListState.setError(true)
            }
        }
        likeJob?.invokeOnCompletion { likeListState.clearRefreshFlags() }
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
        val commentState = momentState.getCommentListState()
        // tryStart decides whether this load may begin. Comment loads keep no job, so nothing is
        // cancelled here.
        if (!commentState.tryStart(isRefresh))
            return
        if (isRefresh) commentState.setLoadingFirst(true) else commentState.setLoadingMore(true)
        viewModelScope.launch {
            val result = repository.getComments(
                momentState.commentIdRaw,
                "0",
                commentState.getKeyword(),
                if (isRefresh) 1 else commentState.page + 1
            )
            if (result.isSuccess()) {
                val page = result.response.data
                if (page != null) {
                    val users = page.users.map { UserInfo.parseFromMap(it) }
                    // Users are cached here so that replies sent later can be mapped against them.
                    users.forEach { userCache.put(it.uid, it) }
                    val userMap = page.userIds
                    val items = commentState.commentItems
                    items.addAll(
                        page.comments.mapNotNull { dto ->
                            CommentUiStateMapper.toMainCommentStateWithReplies(dto, users, userMap)
                        }
                    )
                    commentState.hasMore = (page.pageInfo.hasMore != 1)
                    // The last loaded comment id becomes the cursor for the next page and is sent
                    // as the third argument of getComments. The cursor is "0" until a page
                    // arrives, and it stays "0" while the list is empty.
                    commentState.setKeyword(momentState.getCommentListState().commentItems.lastOrNull()?.commentId ?: "0")
                    commentState.setPageSize(page.pageInfo.pageSize)
                }
                if (commentState.commentItems.isEmpty()) {
                    commentState.setEmpty(true)
                }
            } else {
                commentState.setError(true)
            }
        }.invokeOnCompletion {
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
        val scoreListState = momentState.getScoreListState()
        // The lambda cancels the previous score job when tryStartWithFlags allows a new load.
        if (!scoreListState.tryStartWithFlags(isRefresh) { scoreJob?.cancel() })
            return
        scoreJob = viewModelScope.launch {
            if (isRefresh) {
                scoreListState.setLoadingFirst(true)
            } else {
                scoreListState.setLoadingMore(true)
            }
            var result = repository.getScores(
                momentState.commentIdRaw,
                if (isRefresh) 1 else scoreListState.getPage() + 1
            )
            if (result.isSuccess()) {
                if (isRefresh) {
                    scoreListState.items.clear()
                }
                val data = result.response.data ?: return@launch
                val users = data.users.map { UserInfo.parseFromMap(it) }
                scoreListState.items.addAll(
                    data.list.map { score ->
                        val user = users.firstOrNull { it.uid == score.uid }
                        ScoreListViewModel.ScoreItemState(
                            score.id,
                            user?.uid ?: 0,
                            user?.toHeadStateDefault(),
                            user?.toNickStateDefault(),
                            TimeFormatter.format(score.createTime * 1000),
                            score.score,
                            score.comment,
                            score.replyNum
                        )
                    }
                )
                if (scoreListState.items.isEmpty()) {
                    scoreListState.setEmpty(true)
                }
                scoreListState.setHasMore(data.pageInfo.hasMore != 1)
                scoreListState.setPage(data.pageInfo.pageSize)
            } else {
                scoreListState.markFailed()
            }
        }
        scoreJob?.invokeOnCompletion { scoreListState.clearRefreshFlags() }
    }

    /**
     * 提交或修改当前用户的评分。
     */
    fun toggleFocus(userId: Int, nickname: String?, isFollow: Boolean) {
        RefreshThrottle.shared.launchRefresh()
        viewModelScope.launch {
            momentState.setRootNick(LoadingTexts.scoreSubmitting())
            // When isSubmitting is false, a new score is added. Otherwise the existing one is
            // modified, which requires getMomentDetail() and its user to be non-null, or the !!
            // throws.
            if (!momentState.isSubmitting) {
                SearchHistoryStore.addScore(
                    momentState.commentIdRaw,
                    userId,
                    nickname ?: "",
                    isFollow
                )
            } else {
                val sourceInfo = momentState.getMomentDetail()
                SearchHistoryStore.modifyScore(
                    momentState.commentIdRaw,
                    sourceInfo!!.user!!.id,
                    userId,
                    nickname ?: "",
                    isFollow
                )
            }
        }.invokeOnCompletion {
            momentState.setRootNick(null)
        }
    }

    /** 处理动态分享。 */
    fun shareMoment(momentState: CommentEditorState) {
        val activity = AppContextHolder.getContext()
        // The id comes from the passed state, which shadows this view model's momentState.
        ReportRequester.reportMoment(activity, momentState.commentIdRaw)
    }

    /** 删除评论。 */
    fun removeComment(comment: CommentUiState) {
        viewModelScope.launch {
            momentState.setRootNick("")
            val result = SearchHistoryStore.deleteComment(
                momentState.commentIdRaw,
                comment.commentId
            )
            if (result) {
                when (comment) {
                    is MainCommentUiState -> {
                        momentState.getCommentListState().commentItems.removeIf { it.commentId == comment.commentId }
                    }
                    is ReplyCommentUiState -> {
                        // 只找1级评论 , 因为一级评论是最新的 , 新回复存在于一级
                        val main = momentState.getCommentListState().commentItems.firstOrNull { it.commentId == comment.rootId }
                        if(main == null){
                            return@launch
                        }
                        main.replies.removeIf { it.commentId == comment.commentId }
                        main.setTopReply(comment)
                    }
                }
            }
        }.invokeOnCompletion {
            momentState.setRootNick(null)
        }
    }

    fun reportMoment() {
        viewModelScope.launch {
            momentState.setRootNick(LoadingTexts.sending())
            SearchHistoryStore.reportMoment(momentState.commentIdRaw)
        }.invokeOnCompletion {
            momentState.setRootNick(null)
        }
    }

    /** 删除评分。 */
    fun removeScore(score: ScoreListViewModel.ScoreItemState) {
        viewModelScope.launch {
            momentState.setRootNick("")
            SearchHistoryStore.deleteScore(momentState.commentIdRaw, score)
        }.invokeOnCompletion {
            momentState.setRootNick(null)
        }
    }

    /**
     * 加载子评论。
     */
    fun loadReplies(mainCommentState: MainCommentUiState) {
        mainCommentState.setLoading(true)
        viewModelScope.launch {
            var replyId: CommentUiState? = mainCommentState.replies.lastOrNull()
            // With no loaded reply and no top reply there is no cursor, so no request is made. The
            // completion handler still clears the loading flag.
            if(replyId == null){
                replyId = mainCommentState.topReply
                if(replyId == null) return@launch
            }
            // The third argument is the paging cursor: the last loaded reply, or the top reply
            // when none has been loaded yet.
            var response = repository.getComments(
                momentState.commentIdRaw,
                mainCommentState.commentId,
                replyId.commentId,
                mainCommentState.replyPage)
            if(response.isSuccess()){
                val page = response.response.data
                if (page != null) {
                    val users = page.users.map { UserInfo.parseFromMap(it) }
                    users.forEach { u -> userCache[u.uid] = u }
                    val userMap = page.userIds
                    val items = page.comments.mapNotNull { dto ->
                        CommentUiStateMapper.toReplyCommentState(
                            dto,
                            mainCommentState,
                            users,
                            userMap.contains(dto.toUid)
                        )
                    }
                    mainCommentState.replies.addAll(items)
                    mainCommentState.setExpanded(true)
                    // replyOffset counts replies not yet shown. For example, 5 hidden replies
                    // minus 3 loaded leaves 2.
                    mainCommentState.setReplyOffset(mainCommentState.replyOffset - items.size)
                }
            } else {
                showApiError(response as Result2.Failure)
            }
        }.invokeOnCompletion {
            mainCommentState.setLoading(false)
        }
    }

    /** 关注指定用户。 */
    fun sendMomentEvent(momentId: Int) {
        RefreshThrottle.shared.launchRefresh()
        RelationCache.getInstance().focus(momentId, 3103, 0)
    }

    /** 处理收藏操作。 */
    fun setFavorite(favorite: Boolean) {
        RefreshThrottle.shared.launchRefresh()
        viewModelScope.launch {
            momentState.setRootNick("")
            SearchHistoryStore.likeOrDislike(
                momentState.commentIdRaw,
                favorite
            )
        }.invokeOnCompletion {
            momentState.setRootNick(null)
        }
    }

    /** 处理标签页切换。 */
    fun onTabChanged(tabIndex: Int) {
        // Every switch to tab 1 or tab 2 refreshes that list from page 1.
        when (tabIndex) {
            1 -> loadScoresPage()
            2 -> loadLikesPage()
        }
    }

    /**
     * 折叠子评论，只保留第一条回复。
     */
    fun collapseReplies(mainCommentState: MainCommentUiState) {
        // The hidden count grows by every reply that is dropped here, minus the one kept. For
        // example, with replyOffset 2 and 4 loaded replies: 2 + 4 = 6, then 6 - 1 = 5 hidden after
        // the collapse.
        var limit = mainCommentState.replyOffset
        var offset = mainCommentState.replies.size + limit
        // Only the first reply survives, and the others are removed from the list.
        mainCommentState.replies.removeRange(1, mainCommentState.replies.size)
        mainCommentState.setExpanded(false)
        mainCommentState.setReplyOffset(offset - 1)
    }

    /** 发送评论或回复。 */
    fun sendComment(input: String, target: CommentUiState?) {
        momentState.setRootNick(LoadingTexts.sending())
        viewModelScope.launch {
            val id = momentState.commentIdRaw
            var mainId = "0"
            var replyId = "0"
            var toId = "0"
            when (target) {
                is MainCommentUiState -> {
                    mainId = target.commentId
                    replyId = target.user.uid.toString()
                    toId = target.commentId
                }
                is ReplyCommentUiState -> {
                    // When replying to a reply, toId is the root comment, so the new reply is
                    // attached to that root's list further down.
                    mainId = target.commentId
                    replyId = target.user.uid.toString()
                    toId = target.rootId
                }
                null -> {}
            }
            val result = repository.sendComment(
                id,
                input,
                toId,
                mainId,
                replyId
            )
            if (result.isSuccess()) {
                // A success without data returns before the throttled refresh at the end of this
                // block.
                val page = result.response.data ?: return@launch
                // The reply count rises for every kind of target. The list count and the top-level
                // insert at index 0 happen only for a new top-level comment.
                momentState.setReplyCount(momentState.replyCount + 1)
                momentState.getCommentListState().setEmpty(false)
                if(target == null){
                    val comments = momentState.getCommentListState().commentItems
                    val count = momentState.getCommentListState().count + 1
                    momentState.getCommentListState().setCount(count)
                    comments.add(0, CommentUiStateMapper.toMainCommentState(
                        page.comment,
                        UserManager.getInstance().getMyUserInfo()
                    ))
                }else if(target is MainCommentUiState){
                    // 把评论添加到评论项中
                    val item = CommentUiStateMapper.toReplyCommentState(
                        page.comment,
                        target,
                        userCache.values.toList(),
                        false
                    ) ?: return@launch
                    target.replies.add(0, item)
                } else if(target is ReplyCommentUiState){
                    // 只找1级评论 , 因为一级评论是最新的 , 新回复存在于一级
                    val main = momentState.getCommentListState().commentItems.firstOrNull { it.commentId == toId }
                    if(main == null){
                        return@launch
                    }
                    val item = CommentUiStateMapper.toReplyCommentState(
                        page.comment,
                        main,
                        userCache.values.toList(),
                        false
                    ) ?: return@launch
                    main.replies.add(0, item)
                }
            } else {
                showApiError(result as Result2.Failure)
            }
            RefreshThrottle.shared.launchRefresh()
        }.invokeOnCompletion { momentState.setRootNick(null) }
    }

    /** 按需加载当前用户的评分信息。 */
    fun loadDetailIfNeeded() {
        viewModelScope.launch {
            momentState.setRootNick("")
            if (momentState.isSubmitting) {
                // A reload happens only while submitting and while the detail or its user is
                // missing. Afterwards, submitting is set whenever a detail exists.
                if (momentState.getMomentDetail() == null || momentState.getMomentDetail()?.user == null) {
                    loadDetailSuspend()
                }
            }
            if (momentState.getMomentDetail() != null) {
                momentState.setSubmitting(true)
            }
        }.invokeOnCompletion { momentState.setRootNick(null) }
    }

    /** 加载当前用户对该动态的评分信息。 */
    private suspend fun loadDetailSuspend() {
        var communications = repository.getMyMomentScore(momentState.commentIdRaw)
        if (communications.isSuccess()) {
            momentState.setScoreInfo(communications.response.data)
        } else {
            showApiError(communications as Result2.Failure)
        }
    }

    fun likeComment(
        likeOrCancel: Boolean,
        comment: CommentUiState,
        parent: MainCommentUiState?
    ) {
        viewModelScope.launch {
            momentState.setRootNick("")
            val largeId = parent?.commentId
            SearchHistoryStore.likeOrUnlikeComment(
                likeOrCancel,
                momentState.commentIdRaw,
                comment.commentId,
                largeId
            )
        }.invokeOnCompletion { momentState.setRootNick(null) }

    }

    /** 接收关注事件并更新点赞列表中的状态。 */
    private fun onFocusEvent(message: EventBus.BusEvent) {
        if (message.flag) {
            ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.already_focus))
            // value must be an Int, or the cast throws. The toast is shown even when the user is
            // not in the like list.
            val uid = message.value as Int
            val item = momentState.getLikeListState().items.firstOrNull { it.uid == uid }
            if (item == null) {
                return
            }
            item.setMe(true)
        }
    }

    /** 清理资源。 */
    override fun onCleared() {
        // Without this the bus would keep calling into a cleared view model.
        EventBus.getInstance().unregister(focusListener)
    }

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
        override suspend fun collect(collector: FlowCollector<HistoryEvent>) {
            // Every event from the shared store passes through the id filter below before it
            // reaches handleEvent.
            SearchHistoryStore.eventFlow.collect(FilteredEventCollector(collector))
        }

    }

    /**
     * 按动态 id 过滤事件。
     */
    private inner class FilteredEventCollector(private val downstream: FlowCollector<HistoryEvent>): FlowCollector<HistoryEvent> {

        override suspend fun emit(value: HistoryEvent) {
            // Events for other moments are dropped, so one store can serve several detail screens.
            if(value.id == momentState.commentIdRaw){
                downstream.emit(value)
            }
        }
    }

    /**
     * 动态详情事件处理器
     */
    inner class MomentEventHandler : FlowCollector<HistoryEvent> {
        override suspend fun emit(value: HistoryEvent) {
            handleEvent(value)
        }

        /**
         * 根据事件更新动态详情状态。
         */
        suspend fun handleEvent(event: HistoryEvent) {
            when (event) {
                is HistoryEvent.MomentLikeEvent -> {
                    momentState.setSourceName(event.liked)
                    // Liking appends one own row and raises the count by one. Unliking removes
                    // every own row and lowers the count by one.
                    if (event.liked) {
                        val item = UserListViewModel.UserItemState(
                            UserSession.getUid(),
                            UserManager.getInstance().getMyUserInfo().toHeadStateDefault(),
                            UserManager.getInstance().getMyUserInfo().toNickStateDefault(),
                            TimeFormatter.format(System.currentTimeMillis())
                        )
                        item.setMe(true)
                        momentState.getLikeListState().items.add(item)
                        momentState.setLikeUserCount(momentState.likeUserCount + 1)
                    } else {
                        momentState.getLikeListState().items.removeIf { it.uid == UserSession.getUid() }
                        momentState.setLikeUserCount(momentState.likeUserCount - 1)
                    }
                }
                is HistoryEvent.ScoreModifyEvent -> {
                    loadScoresPage()
                    momentState.setTimeText(true)
                    event.avgScore?.let { momentState.setLiked(it) }
                    event.scoreCount?.let { momentState.setLikeCount(it) }
                }
                is HistoryEvent.ScoreAddEvent -> {
                    loadScoresPage()
                    momentState.setTimeText(true)
                    event.avgScore?.let { momentState.setLiked(it) }
                    event.scoreCount?.let { momentState.setLikeCount(it) }
                    // The score info is built locally, so the screen shows the new score without a
                    // reload. Its time is the device clock in milliseconds.
                    momentState.setScoreInfo(
                        MomentApi.MyScoreInfo(
                            1,
                            MomentApi.ScoreInfo(
                                event.scoreId,
                                momentState.commentIdRaw,
                                UserSession.getUid(),
                                event.score,
                                event.content,
                                if (event.isFollow) 1 else 0,
                                System.currentTimeMillis()
                            )
                        )
                    )
                }
                is HistoryEvent.ShareMomentEvent -> {
                    momentState.setShareCount(momentState.shareCount + 1)
                }
                is HistoryEvent.CommentLikeEvent -> {
                    // A null topCommentId marks a top-level comment. Otherwise the comment is
                    // looked up among the replies of that top comment. Comments not loaded are
                    // ignored.
                    if (event.topCommentId == null) {
                        val main = momentState.getCommentListState().commentItems
                            .firstOrNull { it.commentId == event.commentId } ?: return
                        if (event.liked) {
                            main.setLikeCount(main.likeCount + 1)
                        } else {
                            main.setLikeCount(main.likeCount - 1)
                        }
                        main.setLiked(event.liked)
                    } else {
                        val main = momentState.getCommentListState().commentItems
                            .firstOrNull { it.commentId == event.topCommentId } ?: return
                        val reply = main.replies.firstOrNull { it.commentId == event.commentId } ?: return
                        if (event.liked) {
                            reply.setLikeCount(reply.likeCount + 1)
                        } else {
                            reply.setLikeCount(reply.likeCount - 1)
                        }
                        reply.setLiked(event.liked)
                    }
                }
                is HistoryEvent.MomentDeleteEvent -> {
                    if (momentState.commentIdRaw == event.id) {
                        refreshEvents.emit(EmptyCallback())
                    }
                }
                is HistoryEvent.CommentCountEvent -> {
                    event.count?.let { momentState.setReplyCount(it) }
                }
                is HistoryEvent.ScoreDeleteEvent -> {
                    // 删除的是自己的评分时，清除本地评分信息
                    if (event.record.uid == UserSession.getUid() || event.record.isSelf) {
                        momentState.setTimeText(false)
                        momentState.setScoreInfo(MomentApi.MyScoreInfo(0, null))
                    }
                    momentState.setLiked(event.avgScore)
                    momentState.setLikeCount(event.scoreCount)
                    momentState.getScoreListState().items.removeIf { it.id == event.record.id }
                }
            }
        }
    }

}
