/*
 * Drives a discover screen with three moment lists for the hot, same-city and followed tabs, plus
 * a strip of recommended users shown above the hot tab. Each list is paged through MomentApi in
 * viewModelScope. Each load first passes a state's tryStart, which gets a callback to cancel that
 * list's running job, and a completion handler then clears that list's refresh flags. User actions
 * such as deleting, liking, scoring and commenting set a dialog text while their coroutine runs
 * and reset it on completion. Changes reported on SearchHistoryStore.eventFlow are copied into all
 * three lists by moment id. Tab switches come from changePage or from EventBus code 421004.
 */
package com.quavovo.solrivo.function.discover_page

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import com.km.core.model.UserInfo
import lifecycle2.EventBus
import app.comment.ui.CommentListState
import home.popup.MomentPopupChecker
import app.userhead.HeadSize
import app.userhead.toHeadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.comment.ui2.MomentApi
import app.comment.ui2.SearchHistoryStore
import app.comment.ui2.SearchHistoryStore.HistoryEvent
import app.moment.MomentItemState
import app.moment.MomentUser
import app.moment.MomentUserList
import app.chat.nick.toNickState
import app.preload.ImagePreloader
import app.moment.ui2.QuickSnapUserState
import app.moment.ui2.QuickSnapViewModel
import call.result.Result2
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.search.SearchApi
import app.dialog3.savingText
import app.dialog3.waitingText
import unnamed.MyLastScoreState
import app.util.RefreshThrottle
import app.util.UserManager

/**
 * The instance registers with the EventBus in init and unregisters in onCleared, so it receives
 * tab events for as long as the ViewModel is alive.
 */
class DiscoverViewModel(
    private val beginnerGuideHelper: MomentPopupChecker
) : ViewModel(), EventBus.EventListener {

    /**
     * Set once by observeMomentEvents and never reset, so the event collector starts at most once
     * per instance.
     */
    private var observing = false
    /**
     * Holds the latest strip load. Its completion handler compares against this field so that a
     * replaced job does not clear the flags of a newer load that is still running.
     */
    private var observeJob: Job? = null
    /**
     * Holds one job per tab index from 0 to 2. Each new load of that tab replaces the entry.
     */
    private val loadJobs = mutableMapOf<Int, Job>()
    private val discoverRepository = MomentApi.api
    private val userRepository = SearchApi.api

    /**
     * Busy text for likeOrUnLike and submitComment. Deleting and scoring use
     * commonState.dialogText instead.
     */
    var dialogText: String? by mutableStateOf(null)

    /**
     * The user strip above the hot tab. It is filled only by loadDiscoverFeed.
     */
    val quickSnapshotState = QuickSnapViewModel()

    val commonState = TabState()

    /** 三个 tab 各自的列表状态 */
    val hotState = CommentListState()
    val sameCityState = CommentListState()
    val focusState = CommentListState()

    /**
     * Registers for tab-switch events, which onEvent receives.
     */
    init {
        // 421004：首页切换 tab 的事件
        EventBus.getInstance().register(this, 421004)
    }

    /**
     * Requests page 1 on refresh, or quickSnapshotState.count otherwise. On success, count becomes
     * the returned page + 1: if the server answers page 3, the next load-more asks for page 4.
     */
    private fun loadDiscoverFeed(refresh: Boolean) {
        // This runs before the start check, so inputText is updated even when the load is skipped.
        quickSnapshotState.inputText = UserManager.getInstance().currentUser.headImg.orEmpty()
        if (!quickSnapshotState.tryStart(refresh) { cancelObserveJob() }) return

        // The completion handler runs after success, failure or cancellation. It clears refresh
        // flags when this job is still current or the current job is no longer active.
        observeJob = viewModelScope.launch {
            val pageInfo = if (refresh) 1 else quickSnapshotState.count

            val result = discoverRepository.getHomeRecomMoments(pageInfo, 2)
            if (result.isSuccess()) {
                if (refresh) quickSnapshotState.items.clear()
                val ret = result.getOrNull()?.data
                if (ret != null) {
                    // Further pages stay enabled unless the server reports finished as 1.
                    quickSnapshotState.setEnabled(ret.pageInfo.getFinished() != 1)
                    quickSnapshotState.count = ret.pageInfo.getPage() + 1

                    // Users are deduplicated by uid before grouping, so each uid maps to a
                    // single-entry list.
                    val model = ret.users
                        .asSequence()
                        .map { UserInfo.parseFromMap(it) }
                        .distinctBy { it.uid }
                        .groupBy { it.uid }
                    // A moment whose uid has no matching user is dropped from the strip.
                    val new = ret.list.mapNotNull { it ->
                        val info = model[it.uid]?.firstOrNull() ?: return@mapNotNull null
                        // The thumbnail is an empty string when the moment has no video.
                        val cover = it.video?.cover.orEmpty()
                        QuickSnapUserState(
                            uid = info.uid,
                            id = it.id,
                            headUrl = info.headImg.orEmpty(),
                            thumbnail = cover,
                            name = info.nick.orEmpty(),
                        )
                    }
                    quickSnapshotState.items.addAll(new)
                }
                // The loading-more flag is set whenever the strip is still empty after a
                // successful response.
                if (quickSnapshotState.items.isEmpty()) quickSnapshotState.setLoadingMore(true)
                // total counts successful refreshes only.
                if (refresh) quickSnapshotState.total += 1
            } else {
                // Unlike loadTab, a failed strip load sets loading-first even when items are
                // already present.
                quickSnapshotState.setLoadingFirst(true)
                (result as Result2.Failure).showError()
            }
        }.also { job ->
            job.invokeOnCompletion { throwable ->
                if (observeJob === job || observeJob?.isActive != true) onFeedError(throwable)
            }
        }
    }

    private fun cancelObserveJob() {
        observeJob?.cancel()
    }

    /**
     * Ignores the throwable and always clears the strip's refresh flags.
     */
    private fun onFeedError(throwable: Throwable?) {
        quickSnapshotState.clearRefreshFlags()
    }

    /**
     * The lists are not edited here. Removal happens in the DeleteMomentEvent handler of
     * observeMomentEvents.
     */
    fun deleteMoment(id: String) {
        viewModelScope.launch {
            commonState.dialogText = waitingText
            SearchHistoryStore.deleteMoment(id)
        }.invokeOnCompletion {
            commonState.dialogText = null
        }
    }

    fun likeOrUnLike(id: String, isFollow: Boolean) {
        // dialogText stays non-null until the job completes, whether it succeeds, fails or is
        // cancelled.
        dialogText = ""
        // Triggers the refresh throttle before the like request, inside the same coroutine.
        viewModelScope.launch {
            RefreshThrottle.launchRefresh()
            SearchHistoryStore.likeOrDislike(id, isFollow)
        }.invokeOnCompletion {
            dialogText = null
        }
    }

    /**
     * Switching tabs loads the new tab only if it has never completed a successful refresh.
     */
    fun changePage(tabIndex: Int) {
        commonState.currentPage = tabIndex
        refreshCurrentTabIfEmpty()
    }

    /**
     * The refresh throttle fires even when the moment is not found, and in that case the method
     * returns without hiding the dialog. A moment that is not yet scored gets addScore. An already
     * scored one gets modifyScore with the previous score id taken from scoreTarget.
     */
    fun scoreMoment(tabIndex: Int, id: String, score: Int, content: String, isAnonymous: Boolean) {
        RefreshThrottle.launchRefresh()
        val item = findFeedItem(tabIndex, id) ?: return
        viewModelScope.launch {
            commonState.isShowScoreDialog = false
            commonState.dialogText = savingText
            // isScored comes from the feed's scoreList when loaded, or from the score events
            // handled in observeMomentEvents.
            if (!item.isScored) {
                SearchHistoryStore.addScore(id, score, content, isAnonymous)
            } else {
                // scoreTarget must have been filled by tryOpenScoreDialog when the item is already
                // scored. If it is null, the !! throws inside the coroutine and scoreTarget is not
                // cleared.
                val lastId = commonState.scoreTarget!!.scoreId
                SearchHistoryStore.modifyScore(id, lastId.orEmpty(), score, content, isAnonymous)
            }
            // This is reached only after a normal return, so a request that throws leaves
            // scoreTarget set.
            commonState.scoreTarget = null
        }.invokeOnCompletion {
            commonState.dialogText = null
        }
    }

    /**
     * Only MomentItemState entries are searched. An index outside 0 to 2 throws through
     * feedForTab.
     */
    private fun findFeedItem(tabIndex: Int, id: String): MomentItemState? {
        return feedForTab(tabIndex).items
            .filterIsInstance<MomentItemState>()
            .firstOrNull { it.id == id }
    }

    fun submitComment(tabIndex: Int, id: String, content: String) {
        // This local shadows the quickSnapshotState property, so only the given tab's list is updated.
        val quickSnapshotState = feedForTab(tabIndex)
        viewModelScope.launch {
            dialogText = savingText
            val result = discoverRepository.addComment(id, content)
            if (result.isSuccess()) {
                val item = quickSnapshotState.items
                    .filterIsInstance<MomentItemState>()
                    .firstOrNull { it.id == id } ?: return@launch
                // shareCount holds the comment count here. Adding a comment raises it by one, and
                // DeleteCommentEvent overwrites it with newNum.
                item.shareCount += 1
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            dialogText = null
        }
    }

    /**
     * Loads the user's previous score before the dialog opens. If the call succeeds but data is
     * null, it returns without opening the dialog.
     */
    fun tryOpenScoreDialog(currentTab: Int, id: String) {
        viewModelScope.launch {
            commonState.dialogText = ""
            val result = discoverRepository.getMyMomentScore(id)
            if (result.isSuccess()) {
                val info = result.getOrNull()?.data ?: return@launch
                // With no scoreInfo, the target gets score 0, a null score id, empty content and
                // not anonymous. isAnonymous is true only when the server sends 1.
                commonState.scoreTarget = MyLastScoreState(
                    currentTab,
                    id,
                    info.scoreInfo?.score ?: 0,
                    info.scoreInfo?.id,
                    info.scoreInfo?.content.orEmpty(),
                    info.scoreInfo?.isAnonymous == 1
                )
                // The dialog opens only after scoreTarget holds the fetched score.
                commonState.isShowScoreDialog = true
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            commonState.dialogText = null
        }
    }

    private fun reloadFeed() {
        loadDiscoverFeed(true)
    }

    /**
     * Maps tab index 0, 1 or 2 to its list. Any other index throws.
     */
    private fun feedForTab(index: Int): CommentListState = when (index) {
        0 -> hotState
        1 -> sameCityState
        2 -> focusState
        else -> error("客官请回吧")
    }

    /**
     * loadedCount rises only at the end of a successful refresh, so a tab whose refreshes all
     * failed is tried again on each switch.
     */
    private fun refreshCurrentTabIfEmpty() {
        val index = commonState.currentPage
        val feed = feedForTab(index)
        if (feed.loadedCount != 0) return
        refresh(index)
    }

    /** 刷新指定 tab，热门页同时刷新顶部快照列表 */
    fun refresh(index: Int) {
        // Only the hot tab also reloads the user strip from page 1.
        if (index == 0) {
            reloadFeed()
        }
        loadTab(true, index)
        RefreshThrottle.launchRefresh()
    }

    /**
     * Continues paging the given tab from its stored page and lastId.
     */
    fun loadMore(index: Int) {
        loadTab(false, index)
        RefreshThrottle.launchRefresh()
    }

    fun loadMoreQuickSnapshot() {
        loadDiscoverFeed(false)
    }

    /**
     * The previous job is read before tryStart, so the cancel callback targets the load this one
     * replaces. A refresh asks for page 1 with lastId "0", while load-more asks for feed.page + 1:
     * if page is 2, it requests page 3.
     */
    private fun loadTab(refresh: Boolean, index: Int) {
        val feed = feedForTab(index)
        val job = loadJobs[index]
        if (!feed.tryStart(refresh) { cancelLoadJob(job) }) return
        loadJobs[index] = viewModelScope.launch {
            // 仅热门页刷新时请求，失败时返回空列表
            suspend fun getBannerList(size: Int): List<SearchApi.BannerBean> {
                if (index != 0 || !refresh) return emptyList()
                val result = userRepository.getBannerList(size)
                return if (result.isSuccess()) {
                    result.getOrNull()?.data?.list ?: emptyList()
                } else {
                    emptyList()
                }
            }

            // Both banner requests start before the feed request and run alongside it. Outside a
            // hot-tab refresh they return an empty list at once.
            val topUserList = async { getBannerList(32) }
            val userList = async { getBannerList(512) }

            val pageInfo = if (refresh) 1 else feed.page + 1
            val lastId = if (refresh) "0" else feed.lastId

            val result = when (index) {
                0 -> discoverRepository.getHomeRecomMoments(pageInfo, 0)
                1 -> discoverRepository.getHometownFeed(pageInfo, lastId)
                2 -> discoverRepository.getFocusFeed(pageInfo, lastId)
                else -> error("客官请回吧")
            }
            // On failure the list keeps its old items, and loading-first is set only if the list
            // is empty. As children, the banner requests still finish before this job completes.
            if (!result.isSuccess()) {
                if (feed.items.isEmpty()) feed.setLoadingFirst(true)
                (result as Result2.Failure).showError()
                return@launch
            }
            // Items are cleared only after a successful response, so a failed refresh leaves the
            // old page visible.
            if (refresh) feed.items.clear()
            val model = result.getOrNull()?.data
            model?.let { ret ->
                val users = ret.users.map { UserInfo.parseFromMap(it) }
                feed.lastId = ret.lastId
                // Further pages stay enabled unless finished equals 1.
                feed.setEnabled(ret.pageInfo.getFinished() != 1)
                // 话题关系
                val relations = ret.topicRelation.orEmpty()
                // 话题标签
                val topics = ret.topicList.orEmpty()
                // Top 标签
                val tags = ret.topTagList.orEmpty()
                // The first picture is preloaded before the author check, so it is fetched even
                // for moments dropped for lacking an author.
                val newItems = ret.list.mapNotNull { m ->
                    val pics = m.pics.orEmpty()
                    pics.firstOrNull()?.let {
                        ImagePreloader.preload(it.rawPic.orEmpty())
                    }

                    val author = users.firstOrNull { it.uid == m.uid } ?: return@mapNotNull null

                    val momentUser = MomentUser(
                        m.uid,
                        author.toHeadState(HeadSize.Middle),
                        author.toNickState()
                    )

                    MomentItemState.create(m, momentUser).apply {
                        // Tag lookup is skipped when topTagId is "0". Otherwise sourceName becomes
                        // the matching tag's pic, and stays as created when no tag matches.
                        if (m.topTagId != "0") {
                            val tag = tags.firstOrNull { it.id == m.topTagId }
                            tag?.let { this.sourceName = it.pic }
                        }

                        // Only the first relation for the moment is used. Its topic is set only
                        // when topicList contains that topic id.
                        relations.firstOrNull { it.momentId == m.id }?.let { relation ->
                            val topic = topics.firstOrNull { it.id == relation.topicId }
                            topic?.let { this.topic = MomentItemState.MomentTopic(it.id, it.icon, it.name) }
                        }

                        // isLiked is true when likeList contains the moment id, and isScored is
                        // true when scoreList does.
                        this.isLiked = ret.likeList.contains(m.id)
                        this.isScored = ret.scoreList.contains(m.id)
                    }
                }
                feed.items.addAll(newItems)
                // The page stored is the one the server reports, not the one requested.
                feed.page = ret.pageInfo.getPage()
            }

            // 热门页刷新时插入用户列表
            if (index == 0 && refresh) {
                // The short user list goes at index 1, or at 0 when the list is empty: with 5
                // moments it becomes the second row. The long list goes to userListState instead.
                feed.items.add(minOf(1, feed.items.size), MomentUserList(topUserList.await()))
                feed.userListState.value = MomentUserList(userList.await())
            }

            // An empty list after a successful load sets the loading-more flag.
            if (feed.items.isEmpty()) feed.setLoadingMore(true)
            if (refresh) feed.loadedCount += 1
        }.also { job ->
            job.invokeOnCompletion { throwable ->
                val current = loadJobs[index]
                // Same rule as the strip: flags are cleared only when this job is still the tab's
                // current job or the current one is no longer active.
                if (current === job || current?.isActive != true) onLoadError(feed, throwable)
            }
        }
    }

    private fun cancelLoadJob(job: Job?) {
        job?.cancel()
    }

    private fun onLoadError(state: CommentListState, throwable: Throwable?) {
        state.clearRefreshFlags()
    }

    /**
     * event.obj must be an Int, or the cast throws. Because tabTypes lists HOT, SAME_CITY and
     * TRACK in order, 0, 1 and 2 map back to the same index. Any other number stays as assigned on
     * the first line.
     */
    override fun onEvent(event: EventBus.BusEvent?) {
        if (event != null && event.what == 421004) {
            commonState.currentPage = event.obj as Int
            when (event.obj) {
                0 -> {
                    commonState.currentPage = tabIndexOf(DiscoverTab.HOT)
                }
                1 -> {
                    commonState.currentPage = tabIndexOf(DiscoverTab.SAME_CITY)
                }
                2 -> {
                    commonState.currentPage = tabIndexOf(DiscoverTab.TRACK)
                }
            }
        }
    }

    override fun onCleared() {
        EventBus.getInstance().unregister(this)
    }

    /** 监听动态的点赞、评分、评论、删除等事件，同步到三个 tab 的列表 */
    fun observeMomentEvents() {
        // A second call returns at once, so events are never applied twice by parallel collectors.
        if (observing) return
        observing = true
        // The collector suspends for as long as viewModelScope lives and ends only when the
        // ViewModel is cleared.
        viewModelScope.launch {
            fun setShareCount(feed: CommentListState, id: String, count: Int) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as? MomentItemState
                item?.shareCount = count
            }

            fun setLiked(feed: CommentListState, id: String, liked: Boolean) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as MomentItemState?
                    ?: return
                item.isLiked = liked
                // likeCount moves by one in the reported direction whatever isLiked was before.
                if (liked) {
                    item.likeCount += 1
                } else {
                    item.likeCount -= 1
                }
            }

            // progress receives the new average score from the event, and the item is marked as
            // scored.
            fun setScore(feed: CommentListState, id: String, score: Float) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as MomentItemState?
                    ?: return
                item.progress = score
                item.isScored = true
            }

            // Share events increase viewCount by one.
            fun increaseShareCount(feed: CommentListState, id: String) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as MomentItemState?
                    ?: return
                item.viewCount += 1
            }

            fun removeItem(feed: CommentListState, id: String) {
                // Removes every matching entry, not just the first.
                feed.items.removeIf { it is MomentItemState && it.id == id }
            }

            // Marks the item unscored and sets progress to the average score sent with the
            // removal.
            fun clearScore(feed: CommentListState, id: String, score: Float) {
                val item = feed.items.asSequence()
                    .filterIsInstance<MomentItemState>()
                    .firstOrNull { it.id == id } ?: return
                item.isScored = false
                item.progress = score
            }

            fun onShareCountChanged(id: String, count: Int?) {
                // A null newNum leaves every list unchanged.
                if (count == null) return
                setShareCount(hotState, id, count)
                setShareCount(sameCityState, id, count)
                setShareCount(focusState, id, count)
            }

            fun onLiked(id: String, liked: Boolean) {
                setLiked(hotState, id, liked)
                setLiked(sameCityState, id, liked)
                setLiked(focusState, id, liked)
            }

            fun onScored(id: String, score: Float?) {
                if (score == null) return
                setScore(hotState, id, score)
                setScore(sameCityState, id, score)
                setScore(focusState, id, score)
            }

            fun onShared(id: String) {
                increaseShareCount(hotState, id)
                increaseShareCount(sameCityState, id)
                increaseShareCount(focusState, id)
            }

            fun onDeleted(id: String) {
                removeItem(hotState, id)
                removeItem(sameCityState, id)
                removeItem(focusState, id)
            }

            fun onScoreRemoved(id: String, score: Float) {
                clearScore(hotState, id, score)
                clearScore(sameCityState, id, score)
                clearScore(focusState, id, score)
            }

            // Adding and modifying a score both route to onScored. Comment like events are
            // ignored.
            SearchHistoryStore.eventFlow.collect { event ->
                when (event) {
                    is HistoryEvent.LikeOrDislikeEvent -> onLiked(event.id, event.isLike)
                    is HistoryEvent.ScoreAddEvent -> onScored(event.id, event.newAvgScore)
                    is HistoryEvent.ScoreModifyEvent -> onScored(event.id, event.newAvgScore)
                    is HistoryEvent.ShareMomentEvent -> onShared(event.id)
                    is HistoryEvent.LikeOrUnlikeCommentEvent -> Unit
                    is HistoryEvent.DeleteMomentEvent -> onDeleted(event.id)
                    is HistoryEvent.DeleteCommentEvent -> onShareCountChanged(event.id, event.newNum)
                    is HistoryEvent.DeleteMomentScoreEvent -> onScoreRemoved(event.id, event.avgScore)
                }
            }
        }
    }

    companion object {
        /**
         * The order of entries decides tabIndexOf's result.
         */
        private val tabTypes = mapOf(
            0 to DiscoverTab.HOT,
            1 to DiscoverTab.SAME_CITY,
            2 to DiscoverTab.TRACK,
        )

        /**
         * Returns the position in the map's values. Every enum constant is present, so the result
         * is 0, 1 or 2.
         */
        fun tabIndexOf(type: DiscoverTab): Int {
            return tabTypes.values.indexOf(type)
        }
    }

    /** 顶部 tab 与评分弹窗的状态 */
    class TabState {
        /**
         * Selected tab index, written by changePage and onEvent.
         */
        var currentPage by mutableIntStateOf(0)
        var isShowScoreDialog by mutableStateOf(false)
        /**
         * Set by tryOpenScoreDialog and read by scoreMoment when modifying an existing score.
         * Cleared after a save.
         */
        var scoreTarget by mutableStateOf<MyLastScoreState?>(null)
        /**
         * tryOpenScoreDialog sets it to an empty string to mark busy without showing text. Delete
         * and save set waitingText and savingText.
         */
        var dialogText by mutableStateOf<String?>(null)
    }

    /**
     * Tab order matches indexes 0 to 2 used by feedForTab.
     */
    enum class DiscoverTab {
        HOT,
        SAME_CITY,
        TRACK;
    }
}
