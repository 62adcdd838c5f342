package recommend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.barrage2.BarrageManager
import app.barrage2.NoticeQueue
import app.context.AppContextHolder
import app.evaluation.RoomService
import app.fans2.RoomNavigator
import app.focus2.FocusManager
import app.liveroom.LiveRoomController
import app.net.api.ApiResponse
import app.net.api.showError
import app.net.api.unwrapData
import app.resultext.isSuccess
import app.search.SearchApi
import app.ui.BannerNavigator
import call.result.Result2
import com.km.core.function.fans.CyvaLiaApi
import com.km.core.function.live.LiveApi
import com.km.core.function.live.LiveApi.LivePageBanner
import com.km.core.function.room_common.RoomTypeEnum
import datastore.getUserDrivenDataStores
import datastore.keyOrNull
import datastore.withDataStore
import androidx.datastore.preferences.core.MutablePreferences as PrefStoreOps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import notice.NoticeBarState
import redpacket2.RedPacketApi
import session.UserSession

/**
 * 直播页（首页第 1 个 tab）的 ViewModel：三个列表页（热门、聊天室、关注）的分页加载，以及
 * 顶部引导、更多菜单开关、红包入口、开播提醒和飘屏通知。
 */
class LiveViewModel : ViewModel() {
    /**
     * 直播页的列表分类。
     */
    enum class LiveTab {
        Hot,
        ChatRoom,
        Follow,
    }

    /**
     * 热门页顶部的大图位（Banner.liveList）。config.style 1：一组按 pos 摆放的图（左上 1、左下 3/4、
     * 右 2）；2：上下两行横向滑动的图。
     */
    sealed interface BigBannerState {
        data class BigBannerTypeA(val list: List<LivePageBanner>) : BigBannerState
        data class BigBannerTypeB(
            val topList: List<LivePageBanner>,
            val bottomList: List<LivePageBanner>,
        ) : BigBannerState
    }

    /**
     * One list page (one [LiveTab]): its rooms, paging, and what is shown around them. Every field
     * the page draws is Compose state.
     */
    class ChannelState {
        /** Rooms of the loaded pages, in order, without repeats. */
        var items: List<FeedItem> by mutableStateOf(emptyList())

        /** Recommended users or rooms, loaded when the list itself is short (see loadFeed). */
        val roomItems = mutableStateListOf<FeedItem>()

        /** The banner row (Banner.getList). */
        val bannerItems = mutableStateListOf<SearchApi.BannerBean>()

        private val bannerState = mutableStateOf<BigBannerState?>(null)

        /** The big banner block of the Hot page; null when there is none. */
        val bigBanner: BigBannerState? get() = bannerState.value

        fun setBanner(banner: BigBannerState?) {
            bannerState.value = banner
        }

        /** The page last loaded; 0 before the first load. */
        var page = 0
        var isError by mutableStateOf(false)
        var isEmpty by mutableStateOf(false)
        var isLastPage by mutableStateOf(false)

        /** A load of this page is running. */
        var isLoading by mutableStateOf(false)

        /** A reload from page 1 (pull to refresh) is running. */
        var isRefreshing by mutableStateOf(false)

        internal var job: Job? = null
    }

    /**
     * The screen's state: the tab shown, one [ChannelState] per tab (in [LiveTab] order), and the
     * flags of the top bar, the menus, the guides and the overlays.
     */
    class LiveState {
        /** Index of the tab shown (the pager page). */
        var pageIndex by mutableIntStateOf(0)
        val tabStates: List<ChannelState> = LiveTab.entries.map { ChannelState() }

        /** Shows the blocking loading dialog. */
        var isLoading by mutableStateOf(false)

        /** The "new" dot on the chat entry of the open-live dialog, until that entry is used once. */
        var showChatDot by mutableStateOf(false)
        var showMyFans by mutableStateOf(false)
        var showLiveTask by mutableStateOf(false)
        var showDailyTask by mutableStateOf(false)

        /** The open-live guide under the top bar, until the user has reacted to it once. */
        var showTopGuide by mutableStateOf(false)
        private var talkGuideActive by mutableStateOf(false)

        /** The talk-room hint box: shown with the open-live guide once the page has been active a while. */
        val showTalkRoomGuide: Boolean get() = talkGuideActive && showTopGuide

        /** A followed host who is live now (Live.getLiveListPopRoom); null when none is shown. */
        var livingNotice by mutableStateOf<LivingNoticeState?>(null)
        var showRedPacket by mutableStateOf(false)

        /** The page is between resume and pause. */
        var isResumed by mutableStateOf(false)

        /** The float notice shown (bullet notices of the live tab). */
        val floatNotices = NoticeBarState()

        fun selectTab(index: Int) {
            pageIndex = index
        }

        fun setInputEnabled(enabled: Boolean) {
            isLoading = !enabled
        }

        fun setShowGuide(show: Boolean) {
            showTopGuide = show
        }

        fun setActive(active: Boolean) {
            talkGuideActive = active
        }
    }

    val state = LiveState()

    val liveRepository: LiveApi = LiveApi.getApi()
    val bannerApi: SearchApi = SearchApi.api
    private val roomService: RoomService = RoomService.service
    private val redPacketApi: RedPacketApi = RedPacketApi.api
    private val fansApi: CyvaLiaApi = CyvaLiaApi.api

    /** Queue of the live tab's float notices; it is paused while a notice is shown (PresenceLoop). */
    val tabManager: NoticeQueue = BarrageManager.getNoticeStore()

    private val showGuideKey = booleanPreferencesKey("live_page_open_live_guide_shown")
    private val showNewKey = booleanPreferencesKey("live_page_open_chat_used")

    private var refreshTimer: Job? = null
    private var lastLivingNoticeUid = 0

    /** The room open now (mini window or background), if any: its id and kind. */
    val roomId: Int?
        get() = RoomNavigator.getRunningRoom()?.rid
    val roomMode: Int?
        get() = RoomNavigator.getRunningRoom()?.type?.code

    init {
        viewModelScope.launch {
            BarrageManager.collectNotices(BarrageManager.BarrageScene.LIVE_TAB, store = tabManager)
        }
        viewModelScope.launch { EventCollectLoop(this@LiveViewModel).run() }
        viewModelScope.launch { PresenceLoop(this@LiveViewModel).run() }
        viewModelScope.launch { FocusManager.eventFlow.collect(RefreshCollector(this@LiveViewModel)) }
        viewModelScope.launch { RecommendEventBus.stateFlow.collect(RoomOpenCollector(this@LiveViewModel)) }
        viewModelScope.launch { NoticeManager.stateFlow.collect(SessionActiveCollector(this@LiveViewModel)) }
        viewModelScope.launch { loadGuideFlags() }
    }

    /** Reloads page [page] from its first page. */
    fun refresh(page: Int) {
        load(page, reset = true)
    }

    /** Reloads every page that has been loaded (a follow change touches all of them). */
    fun refresh() {
        state.tabStates.forEachIndexed { index, channel ->
            if (channel.page > 0 || index == state.pageIndex) refresh(index)
        }
    }

    /** Loads the next page of [page], unless one is loading or the last was reached. */
    fun loadMore(page: Int) {
        val channel = state.tabStates[page]
        if (channel.isLoading || channel.isLastPage || channel.page == 0) return
        load(page, reset = false)
    }

    /** The pager settled on [page]: the first visit loads it. */
    fun onPageChange(page: Int) {
        state.pageIndex = page
        val channel = state.tabStates[page]
        if (channel.page == 0 && !channel.isLoading) refresh(page)
    }

    private fun load(page: Int, reset: Boolean) {
        val channel = state.tabStates[page]
        channel.job?.cancel()
        channel.isLoading = true
        if (reset) channel.isRefreshing = true
        val job = viewModelScope.launch(start = kotlinx.coroutines.CoroutineStart.LAZY) {
            loadFeed(tabByIndex(page), reset, channel, page)
        }
        // A reload cancels the load it replaces; only the newest one clears the flags.
        job.invokeOnCompletion {
            if (channel.job === job) {
                channel.isLoading = false
                channel.isRefreshing = false
            }
        }
        channel.job = job
        job.start()
    }

    /** The user reacted to the open-live guide: it is not shown again. */
    fun markShowGuide() {
        state.setShowGuide(false)
        state.setActive(false)
        viewModelScope.launch { prefStore().withDataStore { it.markFlag() } }
    }

    /** The chat entry of the open-live dialog was used: its "new" dot goes away for good. */
    fun dismissOpenLiveGuide() {
        state.showChatDot = false
        viewModelScope.launch { prefStore().withDataStore { it.markOtherFlag() } }
    }

    /** Opens the user's own talk room (after the microphone permission was granted). */
    fun openTalkRoom() {
        LiveRoomController.enterRoom(UserSession.getUid())
    }

    /** A big-banner entry that jumps to a room: Banner.getJumpRoom tells which room. */
    fun openBannerRoom(bannerId: String) {
        viewModelScope.launch { livePage(bannerId) }
    }

    /** Polls the live notice of followed hosts while the page is shown. */
    fun startRefreshTimer() {
        state.isResumed = true
        refreshTimer?.cancel()
        refreshTimer = viewModelScope.launch {
            while (isActive) {
                loadLivingNotice()
                delay(LIVING_NOTICE_INTERVAL)
            }
        }
    }

    fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    fun onStop() {
        state.isResumed = false
    }

    /**
     * Whether red packets can be grabbed now (RedPacket.getAllSendList); it also shows or hides
     * the red-packet entry.
     */
    suspend fun hasFollowList(): Boolean {
        val packets = redPacketApi.getAllRedPacketList().unwrapData()?.redPackets
        val has = !packets.isNullOrEmpty()
        state.showRedPacket = has
        return has
    }

    /** Whether the user has a fan club of their own: the "my fans" menu entry. */
    suspend fun fetchFansFlag() {
        val data = fansApi.getCyvaLiaData().unwrapData()
        state.showMyFans = !data?.cid.isNullOrEmpty()
    }

    /** The live-task and daily-task menu entries (Live.getMyPopInfo). */
    suspend fun loadLiveStatus() {
        val info = roomService.getMyPopInfo().unwrapData() ?: return
        state.showLiveTask = info.hasLive
        state.showDailyTask = info.hasUnFinishRoomNormalTask
    }

    private suspend fun loadLivingNotice() {
        val room = liveRepository.getLiveListPopRoom().unwrapData()?.info ?: return
        // Each host is announced once per live list, not at every poll.
        if (room.uid == 0 || room.uid == lastLivingNoticeUid) return
        lastLivingNoticeUid = room.uid
        state.livingNotice = LivingNoticeState(
            uid = room.uid,
            cover = room.cover,
            name = room.roomName,
            lock = room.locked,
            pkStatus = room.pkStatus,
            liveType = room.mode,
        )
    }

    private fun prefStore() = AppContextHolder.getContext().getUserDrivenDataStores()

    /** The guide and dot flags: stored ones, and whether the server asks for the open-live guide. */
    private suspend fun loadGuideFlags() {
        state.showChatDot = prefStore().keyOrNull(showNewKey) != true
        if (prefStore().keyOrNull(showGuideKey) == true) return
        val tips = roomService.getRoomUnRedPoint(RoomTypeEnum.Chat.code, UserSession.getUid()).unwrapData()
        if (tips?.createRoomTips == 1) {
            state.setShowGuide(true)
            NoticeManager.scheduleEmit()
        }
    }

    /** Recommended hot users under a short Hot or ChatRoom list (Recommend.getHotLive). */
    private suspend fun loadPageForTabCmp(reset: Boolean, entranceType: Int) {
        val channel = state.tabStates[entranceType]
        val result = liveRepository.getHotLive(1)
        if (!result.isSuccess()) {
            result.showError()
            return
        }
        val users = (result as Result2.Success).body.data?.list.orEmpty()
        if (reset) channel.roomItems.clear()
        channel.roomItems.addAll(users.map { it.toRecommendItem() })
    }

    /** Recommended rooms and users when the Follow list is empty (Recommend.getTrack). */
    private suspend fun loadFollowFallback(reset: Boolean, entranceType: Int) {
        val channel = state.tabStates[entranceType]
        val result = liveRepository.getTrack(1)
        if (!result.isSuccess()) {
            result.showError()
            return
        }
        val list = (result as Result2.Success).body.data?.list
        if (reset) channel.roomItems.clear()
        channel.roomItems.addAll(list?.live.orEmpty().map { it.toRoomItem() })
        channel.roomItems.addAll(list?.user.orEmpty().map { it.toRecommendItem() })
    }

    companion object {
        private const val LIVING_NOTICE_INTERVAL = 60_000L

        fun tabByIndex(index: Int): LiveTab = LiveTab.entries[index]

        fun indexOf(tab: LiveTab): Int = LiveTab.entries.indexOf(tab)
    }

    private suspend fun CoroutineScope.loadFeed(
        tab: LiveTab,
        reset: Boolean,
        state: ChannelState,
        pageIndex: Int
    ) {
        val loadJob = launch { RefreshLoop(reset, this@LiveViewModel).run() }
        val refreshJob = launch { ReloadLoop(reset, this@LiveViewModel).run() }
        val bannerJob = launch { ReconnectLoop(reset, this@LiveViewModel).run() }
        val levelJob = launch { HotListLoader(reset, tab, this@LiveViewModel, state).run() }
        val tabJob = launch { RoomListLoader(reset, tab, this@LiveViewModel, state).run() }

        // A reset always asks for page 1; otherwise the page after state.page, so page 3 asks for
        // 4.
        val targetPage = if (reset) 1 else state.page + 1
        val pageResult = when (tab) {
            LiveTab.Hot -> liveRepository.getHotLiveList(targetPage)
            LiveTab.ChatRoom -> liveRepository.getChatRoomList(targetPage)
            LiveTab.Follow -> liveRepository.getFollowLiveList(targetPage)
        }

        // The list state is written only after all five side loads have finished.
        bannerJob.join()
        refreshJob.join()
        loadJob.join()
        levelJob.join()
        tabJob.join()

        if (pageResult.isSuccess()) {
            // Assumes a successful result carries non-null data; otherwise this line throws.
            val payload = (pageResult as Result2.Success<ApiResponse<LiveApi.LiveListResult>>).body.data!!
            val pageInfo = payload.pageInfo
            state.page = pageInfo.getPage()
            if (reset) {
                state.roomItems.clear()
            }
            val merged = if (reset) emptyList() else state.items
            val additions = payload.list.map { it.toLiveItem() }
            // Drop duplicates by item kind and id, keeping the first occurrence
            val seen = mutableSetOf<String>()
            // Old items come before new ones, so a repeated entry keeps its earlier position.
            val unique = buildList {
                (merged + additions).forEach { item ->
                    val key = when (item) {
                        is ChatItemState -> "聊天房：${item.uid}"
                        is LiveItemState -> "直播间：${item.uid}"
                        is RecommendItemState -> "推荐：${item.uid}"
                    }
                    if (seen.add(key)) {
                        add(item)
                    }
                }
            }
            state.items = unique
            state.isError = false
            state.isEmpty = state.items.isEmpty()
            if (reset) {
                // Only on a first-page load: Hot and ChatRoom with fewer than 4 items, or an empty
                // Follow list, trigger an extra load.
                if (state.items.size < 4 && (tab == LiveTab.Hot || tab == LiveTab.ChatRoom)) {
                    loadPageForTabCmp(reset = true, entranceType = pageIndex)
                } else if (state.items.isEmpty() && tab == LiveTab.Follow) {
                    loadFollowFallback(reset = true, entranceType = pageIndex)
                }
            }
            // Only a finished of exactly 1 ends paging; any other value allows further pages.
            state.isLastPage = pageInfo.getFinished() == 1
        } else {
            // A failed load flags an error only when nothing is shown, so existing items stay
            // visible.
            if (state.items.isEmpty()) {
                state.isError = true
            } else if (!reset) {
                // A failed next page ends paging until the next refresh, so the list footer does
                // not ask for it again at once.
                state.isLastPage = true
            }
        }
    }

    private suspend fun PrefStoreOps.markFlag() {
        set(showGuideKey, true)
    }

    private suspend fun PrefStoreOps.markOtherFlag() {
        set(showNewKey, true)
    }

    private suspend fun CoroutineScope.livePage(pageKey: String) {
        BannerNavigator.jumpToRoom(BannerNavigator.BannerPage.LIVE_PAGE, pageKey)
    }
}
