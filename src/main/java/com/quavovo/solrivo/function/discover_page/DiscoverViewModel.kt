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
import app.comment.ui2.SearchHistoryStore.MomentEvent
import app.moment.MomentItemState
import app.moment.MomentUser
import app.moment.MomentUserList
import app.chat.nick.toNickState
import app.preload.ImagePreloader
import app.moment.ui2.QuickSnapUserState
import app.moment.ui2.QuickSnapViewModel
import call.result.Result2
import app.resultext.isSuccess
import app.search.SearchApi
import tips.getSavingText
import tips.getWaitingText
import unnamed.MyLastScoreState
import app.util.RefreshThrottle
import app.util.UserManager

class DiscoverViewModel(
    private val beginnerGuideHelper: MomentPopupChecker
) : ViewModel(), EventBus.EventListener {

    private var observing = false
    private var observeJob: Job? = null
    /**
     * Keyed by tab index 0..2, with one running load job per tab.
     */
    private val loadJobs = mutableMapOf<Int, Job>()
    private val discoverRepository = MomentApi.getInstance()
    private val userRepository = SearchApi.getInstance()

    var title: String? by mutableStateOf(null)

    val feedState = QuickSnapViewModel()

    val headerState = TabState()

    /** 三个 tab 各自的列表状态 */
    val hotFeed = CommentListState()
    val sameCityFeed = CommentListState()
    val trackFeed = CommentListState()

    /**
     * Registration here is paired with unregister in onCleared.
     */
    init {
        // 421004：首页切换 tab 的事件
        EventBus.getInstance().register(this, 421004)
    }

    private fun loadDiscoverFeed(refresh: Boolean) {
        // inputText is set even when tryStart rejects the load.
        feedState.inputText = UserManager.getInstance().currentUser.headImg.orEmpty()
        if (!tryStart(feedState, refresh) { cancelObserveJob() }) return

        observeJob = viewModelScope.launch {
            // count already holds the server page + 1, so it is used as the next page without
            // adding one.
            val pageInfo = if (refresh) 1 else feedState.count

            val result = discoverRepository.getMoments(pageInfo, 2)
            if (result.isSuccess()) {
                if (refresh) feedState.items.clear()
                val ret = (result as Result2.Success).value.data
                if (ret != null) {
                    // end == 1 marks the last page.
                    feedState.hasMore = ret.pageInfo.end != 1
                    feedState.count = ret.pageInfo.page + 1

                    // distinctBy keeps the first user per uid, so every group holds exactly one
                    // entry.
                    val model = ret.users
                        .asSequence()
                        .map { UserInfo.parseFromMap(it) }
                        .distinctBy { it.uid }
                        .groupBy { it.uid }
                    val new = ret.list.mapNotNull { it ->
                        val info = model[it.uid]?.firstOrNull() ?: return@mapNotNull null
                        val cover = it.video?.cover.orEmpty()
                        QuickSnapUserState(
                            uid = info.uid,
                            momId = it.id,
                            avatarUrl = info.headImg.orEmpty(),
                            coverUrl = cover,
                            nickName = info.nick.orEmpty(),
                        )
                    }
                    feedState.items.addAll(new)
                }
                if (feedState.items.isEmpty()) feedState.loadingMore = true
                // total counts successful refreshes of the snapshot feed.
                if (refresh) feedState.total += 1
            } else {
                feedState.loadingFirst = true
                showError(result as Result2.Failure)
            }
        }.also { job ->
            job.invokeOnCompletion { throwable -> onFeedError(throwable) }
        }
    }

    private fun cancelObserveJob() {
        observeJob?.cancel()
    }

    private fun onFeedError(throwable: Throwable?) {
        feedState.finishLoading()
    }

    fun toggleFollow(id: String) {
        viewModelScope.launch {
            headerState.title = getWaitingText()
            SearchHistoryStore.deleteMoment(id)
        }.invokeOnCompletion {
            headerState.title = null
        }
    }

    fun setFollowStatus(id: String, isFollow: Boolean) {
        // title stays non-null until the job completes, whether it succeeds, fails or is
        // cancelled.
        title = ""
        viewModelScope.launch {
            RefreshThrottle.launchRefresh()
            SearchHistoryStore.likeOrDislike(id, isFollow)
        }.invokeOnCompletion {
            title = null
        }
    }

    fun onTabSelected(tabIndex: Int) {
        refreshCurrentTabIfEmpty()
    }

    fun sendMessage(tabIndex: Int, id: String, score: Int, content: String, isAnonymous: Boolean) {
        RefreshThrottle.launchRefresh()
        // launchRefresh has already run even when the item is not found and nothing is sent.
        val item = findFeedItem(tabIndex, id) ?: return
        viewModelScope.launch {
            headerState.loading = false
            headerState.title = getSavingText()
            if (!item.isFollow) {
                SearchHistoryStore.addScore(id, score, content, isAnonymous)
            } else {
                // pendingItem must have been filled by loadUserDetail when the item is already
                // scored. If it is null, the !! throws inside the coroutine and pendingItem is not
                // cleared.
                val lastId = headerState.pendingItem!!.curId
                SearchHistoryStore.modifyScore(id, lastId.orEmpty(), score, content, isAnonymous)
            }
            headerState.pendingItem = null
        }.invokeOnCompletion {
            headerState.title = null
        }
    }

    private fun findFeedItem(tabIndex: Int, id: String): MomentItemState? {
        return feedForTab(tabIndex).items
            .filterIsInstance<MomentItemState>()
            .firstOrNull { it.id == id }
    }

    fun onItemLiked(tabIndex: Int, id: String, content: String) {
        // This local shadows the feedState property, so only the given tab's list is updated.
        val feedState = feedForTab(tabIndex)
        viewModelScope.launch {
            title = getSavingText()
            val result = discoverRepository.addComment(id, content)
            if (result.isSuccess()) {
                val item = feedState.items
                    .filterIsInstance<MomentItemState>()
                    .firstOrNull { it.id == id } ?: return@launch
                item.shareCount += 1
            } else {
                showError(result as Result2.Failure)
            }
        }.invokeOnCompletion {
            title = null
        }
    }

    fun loadUserDetail(currentTab: Int, id: String) {
        viewModelScope.launch {
            headerState.title = ""
            val result = discoverRepository.getMyScore(id)
            if (result.isSuccess()) {
                val info = (result as Result2.Success).value.data ?: return@launch
                headerState.pendingItem = MyLastScoreState(
                    currentTab,
                    id,
                    info.scoreInfo?.score ?: 0,
                    info.scoreInfo?.id,
                    info.scoreInfo?.content.orEmpty(),
                    info.scoreInfo?.isAnonymous == 1
                )
                // loading is set only after pendingItem holds the fetched score.
                headerState.loading = true
            } else {
                showError(result as Result2.Failure)
            }
        }.invokeOnCompletion {
            headerState.title = null
        }
    }

    private fun reloadFeed() {
        loadDiscoverFeed(true)
    }

    /**
     * Any index outside 0..2 throws IllegalStateException.
     */
    private fun feedForTab(index: Int): CommentListState = when (index) {
        0 -> hotFeed
        1 -> sameCityFeed
        2 -> trackFeed
        else -> error("客官请回吧")
    }

    private fun refreshCurrentTabIfEmpty() {
        val index = headerState.currentTab
        val feed = feedForTab(index)
        if (feed.loadedCount != 0) return
        refreshTab(index)
    }

    /** 刷新指定 tab，热门页同时刷新顶部快照列表 */
    fun refreshTab(index: Int) {
        // Refreshing the hot tab also reloads the snapshot feed from page 1.
        if (index == 0) {
            reloadFeed()
        }
        loadTab(true, index)
        RefreshThrottle.launchRefresh()
    }

    fun loadMore(index: Int) {
        loadTab(false, index)
        RefreshThrottle.launchRefresh()
    }

    fun refresh() {
        // Passes false, so this loads the next snapshot page instead of restarting from page 1.
        loadDiscoverFeed(false)
    }

    private fun loadTab(refresh: Boolean, index: Int) {
        val feed = feedForTab(index)
        val job = loadJobs[index]
        // The previous job for this tab is read before the new launch replaces it in loadJobs, so
        // the cancel lambda gets the old job, not the new one.
        if (!tryStart(feed, refresh) { cancelLoadJob(job) }) return
        loadJobs[index] = viewModelScope.launch {
            // 仅热门页刷新时请求，失败时返回空列表
            suspend fun getBannerList(size: Int): List<SearchApi.BannerBean> {
                if (index != 0 || !refresh) return emptyList()
                val result = userRepository.getBannerList(size)
                return if (result.isSuccess()) {
                    (result as Result2.Success).value.data?.list ?: emptyList()
                } else {
                    emptyList()
                }
            }

            // Both banner requests start before the moment request, so they run at the same time
            // as it. Off the hot tab, or when loading more, they return an empty list at once and
            // are never awaited.
            val topUserList = async { getBannerList(32) }
            val userList = async { getBannerList(512) }

            // A refresh asks for page 1 with lastId "0". Loading more asks for the stored page +
            // 1, and the server's page number is stored once items are added.
            val pageInfo = if (refresh) 1 else feed.page + 1
            val lastId = if (refresh) "0" else feed.lastId

            val result = when (index) {
                0 -> discoverRepository.getMoments(pageInfo, 0)
                1 -> discoverRepository.getMomentsAfter(pageInfo, lastId)
                2 -> discoverRepository.getTopicMoments(pageInfo, lastId)
                else -> error("客官请回吧")
            }
            // On failure loadingFirst is set only when nothing is shown. The early return also
            // skips the loadedCount increment, so refreshCurrentTabIfEmpty will try this tab
            // again.
            if (!result.isSuccess()) {
                if (feed.items.isEmpty()) feed.loadingFirst = true
                showError(result as Result2.Failure)
                return@launch
            }
            // The list is cleared only after a successful response, so a failed refresh keeps the
            // items already shown.
            if (refresh) feed.items.clear()
            val model = (result as Result2.Success).value.data
            model?.let { ret ->
                val users = ret.users.map { UserInfo.parseFromMap(it) }
                feed.lastId = ret.lastId
                feed.hasMore = ret.pageInfo.end != 1
                // 话题关系
                val relations = ret.topicRelation.orEmpty()
                // 话题标签
                val topics = ret.topicList.orEmpty()
                // Top 标签
                val tags = ret.topTagList.orEmpty()
                val newItems = ret.list.mapNotNull { m ->
                    val pics = m.pics.orEmpty()
                    pics.firstOrNull()?.let {
                        ImagePreloader.preload(it.rawPic.orEmpty())
                    }

                    // Moments whose author is missing from ret.users are dropped.
                    val s = users.firstOrNull { it.uid == m.uid } ?: return@mapNotNull null

                    val momentUser = MomentUser(
                        m.uid,
                        s.toHeadState(HeadSize.Middle),
                        s.toNickState()
                    )

                    MomentItemState.create(m, momentUser).apply {
                        // A topTagId of "0" is skipped without searching the tag list.
                        if (m.topTagId != "0") {
                            val tag = tags.firstOrNull { it.id == m.topTagId }
                            tag?.let { this.sourceName = it.pic }
                        }

                        relations.firstOrNull { it.momentId == m.id }?.let { relation ->
                            val topic = topics.firstOrNull { it.id == relation.topicId }
                            topic?.let { this.topic = MomentItemState.MomentTopic(it.id, it.icon, it.name) }
                        }

                        // loading is true when likeList contains the moment id, and isFollow is
                        // true when scoreList does.
                        this.loading = ret.likeList.contains(m.id)
                        this.isFollow = ret.scoreList.contains(m.id)
                    }
                }
                feed.items.addAll(newItems)
                feed.page = ret.pageInfo.page
            }

            // 热门页刷新时插入用户列表
            if (index == 0 && refresh) {
                // Puts the user list right after the first moment, or at the top when the list is
                // empty. With 5 moments it goes to index 1, with 0 moments to index 0.
                feed.items.add(minOf(1, feed.items.size), MomentUserList(topUserList.await()))
                feed.userListState.value = MomentUserList(userList.await())
            }

            if (feed.items.isEmpty()) feed.loadingMore = true
            // loadedCount counts successful refreshes. refreshCurrentTabIfEmpty treats 0 as never
            // loaded.
            if (refresh) feed.loadedCount += 1
        }.also { job ->
            job.invokeOnCompletion { throwable -> onLoadError(feed, throwable) }
        }
    }

    private fun cancelLoadJob(job: Job?) {
        job?.cancel()
    }

    /**
     * Runs on success, failure and cancellation alike, so finishLoading is always called.
     */
    private fun onLoadError(state: CommentListState, throwable: Throwable?) {
        state.finishLoading()
    }

    override fun onEvent(event: EventBus.BusEvent?) {
        if (event != null && event.what == 421004) {
            // event.obj must be an Int, or the cast throws. Values 0..2 are then mapped through
            // tabIndexOf, and any other value stays as the raw number.
            headerState.currentTab = event.obj as Int
            when (event.obj) {
                0 -> {
                    headerState.currentTab = tabIndexOf(DiscoverTab.HOT)
                }
                1 -> {
                    headerState.currentTab = tabIndexOf(DiscoverTab.SAME_CITY)
                }
                2 -> {
                    headerState.currentTab = tabIndexOf(DiscoverTab.TRACK)
                }
            }
        }
    }

    override fun onCleared() {
        EventBus.getInstance().unregister(this)
    }

    /** 监听动态的点赞、评分、评论、删除等事件，同步到三个 tab 的列表 */
    fun observeMomentEvents() {
        // Only one collector is ever started. The flag is never reset, so collection lasts until
        // viewModelScope is cancelled.
        if (observing) return
        observing = true
        viewModelScope.launch {
            fun setShareCount(feed: CommentListState, id: String, count: Int) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as? MomentItemState
                item?.shareCount = count
            }

            fun setLiked(feed: CommentListState, id: String, liked: Boolean) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as MomentItemState?
                    ?: return
                item.loading = liked
                if (liked) {
                    // Each event moves likeCount by exactly one, so a repeated event is counted
                    // twice.
                    item.likeCount += 1
                } else {
                    item.likeCount -= 1
                }
            }

            fun setScore(feed: CommentListState, id: String, score: Float) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as MomentItemState?
                    ?: return
                item.score = score
                item.isFollow = true
            }

            fun increaseCommentCount(feed: CommentListState, id: String) {
                val item = feed.items.firstOrNull { it is MomentItemState && it.id == id } as MomentItemState?
                    ?: return
                item.commentCount += 1
            }

            fun removeItem(feed: CommentListState, id: String) {
                feed.items.removeIf { it is MomentItemState && it.id == id }
            }

            fun clearScore(feed: CommentListState, id: String, score: Float) {
                val item = feed.items.asSequence()
                    .filterIsInstance<MomentItemState>()
                    .firstOrNull { it.id == id } ?: return
                item.isFollow = false
                // The score is taken from the event rather than reset to a fixed value.
                item.score = score
            }

            fun onShareCountChanged(id: String, count: Int?) {
                // A null count leaves every tab unchanged.
                if (count == null) return
                setShareCount(hotFeed, id, count)
                setShareCount(sameCityFeed, id, count)
                setShareCount(trackFeed, id, count)
            }

            fun onLiked(id: String, liked: Boolean) {
                setLiked(hotFeed, id, liked)
                setLiked(sameCityFeed, id, liked)
                setLiked(trackFeed, id, liked)
            }

            fun onScored(id: String, score: Float?) {
                if (score == null) return
                setScore(hotFeed, id, score)
                setScore(sameCityFeed, id, score)
                setScore(trackFeed, id, score)
            }

            fun onCommented(id: String) {
                increaseCommentCount(hotFeed, id)
                increaseCommentCount(sameCityFeed, id)
                increaseCommentCount(trackFeed, id)
            }

            fun onDeleted(id: String) {
                removeItem(hotFeed, id)
                removeItem(sameCityFeed, id)
                removeItem(trackFeed, id)
            }

            fun onScoreRemoved(id: String, score: Float) {
                clearScore(hotFeed, id, score)
                clearScore(sameCityFeed, id, score)
                clearScore(trackFeed, id, score)
            }

            // collect suspends for the life of viewModelScope. Each event is applied to all three
            // tabs, and a tab without the id is left unchanged.
            SearchHistoryStore.events.collect { event ->
                when (event) {
                    is MomentEvent.Liked -> onLiked(event.id, event.liked)
                    is MomentEvent.Scored -> onScored(event.id, event.score)
                    is MomentEvent.ScoreModified -> onScored(event.id, event.score)
                    is MomentEvent.Commented -> onCommented(event.id)
                    is MomentEvent.Followed -> Unit
                    is MomentEvent.Deleted -> onDeleted(event.id)
                    is MomentEvent.ShareCountChanged -> onShareCountChanged(event.id, event.count)
                    is MomentEvent.ScoreRemoved -> onScoreRemoved(event.id, event.score)
                }
            }
        }
    }

    companion object {
        private val tabTypes = mapOf(
            0 to DiscoverTab.HOT,
            1 to DiscoverTab.SAME_CITY,
            2 to DiscoverTab.TRACK,
        )

        fun tabIndexOf(type: DiscoverTab): Int {
            // Map values keep insertion order, so HOT maps to 0, SAME_CITY to 1 and TRACK to 2.
            return tabTypes.values.indexOf(type)
        }
    }

    /** 顶部 tab 与评分弹窗的状态 */
    class TabState {
        var currentTab by mutableIntStateOf(0)
        var loading by mutableStateOf(false)
        var pendingItem by mutableStateOf<MyLastScoreState?>(null)
        var title by mutableStateOf<String?>(null)
    }

    enum class DiscoverTab {
        HOT,
        SAME_CITY,
        TRACK;
    }
}
