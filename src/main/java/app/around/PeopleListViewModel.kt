package app.around

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import banner.BannerItem
import banner.BannerStore
import com.km.core.function.live.LiveApi
import com.km.core.function.room_common.RoomTypeEnum
import app.util.RefreshThrottle
import app.util.UserManager
import app.dialog3.savingText
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import banner.LinkTarget
import app.ui.buildBannerUrl
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import app.places.LocationHelper
import app.map3.SearchState
import app.net.api.unwrapData
import app.net.api.ApiResponse
import app.photos.SearchClient
import app.report.PositionType
import app.report.SensorsTracker
import call.result.Result2
import app.resultext.isSuccess
import app.search.SearchApi
import banner.toSizeWeight
import app.ab.ConfigureService
import com.quavovo.solrivo.function.make_friends.MakeFriendViewModel
import app.ab.GlobalConfigHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * 附近人 ViewModel
 * 与 UI 解耦，负责附近人排行、筛选及数据逻辑
 */
class PeopleListViewModel : ViewModel() {
    /**
     * One job per tab, so a forced reload of a tab can cancel that tab's load still in flight.
     */
    private val loadJobs = mutableMapOf<SortType, Job?>(
        SortType.Distance to null,
        SortType.Online to null,
        SortType.Size to null,
    )

    // 状态
    private val tabIndex = MutableStateFlow(0)

    // 使用单例 APIs 实例
    private val repository = SearchApi.api
    val filterState = FilterState()

    // 距离排序状态
    val distanceState = TabState(SortType.Distance)

    // 在线状态排序状态
    val onlineState = TabState(SortType.Online)

    // 体型排序状态
    val sizeState = TabState(SortType.Size)

    init {
        initFromUser()
        LocationHelper.startValidation()
        viewModelScope.launch(SupervisorJob()) {
            launch { loadResults() }
            launch { loadLiveList() }
            // How many users a non-VIP sees on each tab before the VIP bar, from the global config.
            launch { loadRoomList() }
            // A saved make-friends filter reloads the tab on show.
            launch { MakeFriendViewModel.refreshEvents.collect { selectTab(tabIndex.value) } }
            // tabIndex is a StateFlow, so collecting it first yields the current value (0) and
            // starts the Distance tab load at creation. Assigning the same index again emits
            // nothing.
            launch { tabIndex.collect { index -> switchTab(index) } }
            launch { snapshotFlow { distanceState.results.size }.collect { filterState.pageCount = it } }
            launch { snapshotFlow { onlineState.results.size }.collect { filterState.onlineLoaded = it > 0 } }
            launch { snapshotFlow { sizeState.results.size }.collect { filterState.sizeLoaded = it > 0 } }
            launch { snapshotFlow { filterState.refreshing }.collect { filterState.busy = it } }
            // Once the size filter is turned off, user state is re-read, and enabled is set again
            // from whether the user's size is 0.
            launch { snapshotFlow { filterState.enabled }.collect { if (!it) initFromUser() } }
            launch { tabIndex.collect { index -> if (indexToSortType(index) == SortType.Size) trackSizePageEnter() } }
            // Index 0 also reloads the banners; this fires once at creation as well.
            launch { tabIndex.collect { index -> if (index == 0) loadResults() } }
        }
    }

    /**
     * 加载首页数据列表
     */
    private suspend fun loadResults() {
        // A null payload returns early and leaves the previous banners in place; both lists are
        // cleared only when new data arrived.
        val data = repository.getMakeFriendBanner().unwrapData() ?: return
        filterState.cache.topItems.clear()
        filterState.cache.bottomItems.clear()
        filterState.cache.topItems.addAll(
            data.topList.mapNotNull { topItem ->
                val item = topItem.roomInfo
                if (item != null) {
                    // 未知的房间类型不展示
                    val roomType = when (item.mode) {
                        0 -> RoomTypeEnum.Live
                        1 -> RoomTypeEnum.Chat
                        else -> null
                    }
                    roomType?.let { ty ->
                        BannerItem.RoomItem(
                            id = topItem.id,
                            coverImage = item.cover,
                            targetUrl = topItem.buildBannerUrl(PositionType.AROUND_PAGE_KING_KONG),
                            sizeWeight = topItem.width.toSizeWeight(topItem.height),
                            image = topItem.image,
                            ty = ty,
                            rid = item.rid,
                            msgList = item.msgList.map {
                                BannerItem.MsgItem(
                                    head = it.headImg,
                                    msg = it.msg,
                                )
                            }.toList(),
                        )
                    }
                } else {
                    // Entries without roomInfo become plain link banners; jumpType 2 opens a room
                    // instead of a URL.
                    BannerItem.UrlItem(
                        id = topItem.id,
                        image = topItem.image,
                        targetUrl = topItem.buildBannerUrl(PositionType.AROUND_PAGE_KING_KONG),
                        sizeWeight = topItem.width.toSizeWeight(topItem.height),
                        target = if (topItem.jumpType == 2) LinkTarget.JUMP_ROOM else LinkTarget.URL,
                    )
                }
            }.toList()
        )
        filterState.cache.bottomItems.addAll(
            data.bottomList.map {
                BannerItem.UrlItem(
                    id = it.id,
                    image = it.image,
                    targetUrl = it.buildBannerUrl(PositionType.AROUND_PAGE_KING_KONG),
                    sizeWeight = it.width.toSizeWeight(height = it.height),
                )
            }.toList()
        )
    }

    /**
     * 排名类型
     */
    enum class SortType {
        Distance, Online, Size,
    }

    /**
     * 筛选状态
     *
     * @property pageCount 页数
     * @property filter 筛选
     * @property enabled 是否确认
     * @property refreshing 刷新
     * @property clear2 直播列表结果
     */
    class FilterState() {
        val cache = BannerStore()
        var busy by mutableStateOf(false)
        var pageCount by mutableIntStateOf(0)
        var filter by mutableStateOf<String?>(null)
        var enabled by mutableStateOf(true)
        var refreshing by mutableStateOf(false)
        var clear2: SnapshotStateList<LiveApi.LiveRoomTotalInfo> = mutableStateListOf()
            private set
        var onlineLoaded by mutableStateOf(false)
        var sizeLoaded by mutableStateOf(false)
    }

    /**
     * 手动刷新
     */
    fun loadAllTabs() {
        // Manual refreshes don't overlap: a second call while one is running is ignored.
        if (filterState.refreshing) {
            return
        }
        viewModelScope.launch {
            RefreshThrottle.launchRefresh()
            // 设置刷新状态为true
            filterState.refreshing = true
            val bannerTask = async { loadResults() }
            val liveTask = async { loadLiveList() }
            // Joining the returned job keeps refreshing true until the tab load finishes; a null
            // job (load refused) completes at once.
            val tabTask = async { loadTab(indexToSortType(tabIndex.value))?.join() }
            // The three tasks already run concurrently; awaiting only waits for all of them.
            bannerTask.await()
            liveTask.await()
            tabTask.await()
        }.invokeOnCompletion {
            // 重置刷新状态
            filterState.refreshing = false
        }
    }

    /**
     * 整个 Tab
     * @property sortType 排序类型
     * @property userState 用户状态
     * @property filterOption 搜索状态
     * @property results 结果
     * @property page 页面
     * @property selected 所选
     */
    class TabState(val sortType: SortType) : LoadStateHolder() {

        /**
         * 用户状态
         */
        var userState by mutableStateOf<SizeInfo?>(null)

        /**
         * 搜索状态
         */
        var filterOption by mutableStateOf<SearchState?>(null)

        /**
         * 结果列表
         */
        val results = mutableStateListOf<AroundUserInfo>()

        /**
         * 页面: the last page loaded (0 before the first load)
         */
        var page by mutableIntStateOf(0)

        /** The last load failed with nothing to show. */
        var failed by mutableStateOf(false)

        /** False once the server marks the last page. */
        var hasMore by mutableStateOf(true)

        /** A load returned no users at all. */
        var empty by mutableStateOf(false)

        /** Users shown to a non-VIP before the VIP bar (0: no bar). */
        var freeCount by mutableIntStateOf(0)

        /** The empty hint replaces the list: a load came back empty and nothing is shown. */
        val isShown: Boolean get() = empty && results.isEmpty()

        /** A load (first page or next page) is running. */
        fun isLoading(): Boolean = isRefreshing() || isLoadedOnce()

        /**
         * 所选
         */
        var selected by mutableIntStateOf(-1)

        companion object
    }

    /**
     * 打开 尺寸
     */
    fun trackSizePageEnter() {
        // Re-checks the current tab so a direct call only reports when Size is actually showing.
        if (indexToSortType(tabIndex.value) == SortType.Size) {
            SensorsTracker.trackEvent(
                "enter_size_page", mapOf(
                    "hasLocationPermission" to LocationHelper.checkPermission()
                )
            )
        }
    }

    /**
     * 加载直播列表异步
     */
    fun loadLiveListAsync() {
        viewModelScope.launch { loadLiveList() }
    }

    /**
     * 加载直播列表
     */
    suspend fun loadLiveList() {
        val data = repository.getEntryChatRoomList()
        if (data.isSuccess()) {
            filterState.clear2.clear()
            // The live list is replaced only on success; a null list becomes empty.
            filterState.clear2.addAll((data as Result2.Success).body.data?.list ?: emptyList())
        }
    }

    /**
     * 更新大小
     *
     * @param index 指数
     */
    fun updateSize(index: Int) {
        viewModelScope.launch {
            // Shows the saving text for the duration of the request; it is reset on completion
            // whatever the outcome.
            this@PeopleListViewModel.filterState.filter = savingText
            val info = SearchClient.search(
                size = index
            )
            if (info) {
                // Must come before loadTab(Size): startLoad refuses the Size tab while enabled is
                // true.
                this@PeopleListViewModel.filterState.enabled = false
                UserManager.getInstance().saveUser(
                    UserManager.getInstance().getCurrentUser()!!.apply {
                        this.size = index
                    })
                loadTab(SortType.Size)
            }
        }.invokeOnCompletion {
            this.filterState.filter = null
        }
    }

    /**
     * 开始加载
     * @param type 类型
     * @param forceReload 强制重新加载
     */
    private fun startLoad(type: SortType, forceReload: Boolean): Job? {
        // Without location permission nothing loads, and the caller gets null instead of a job.
        if (!LocationHelper.checkPermission()) {
            return null
        }
        val query: suspend (Int, Int) -> Result2<ApiResponse<SearchApi.SearchUsersResult>> = when (type) {
            SortType.Distance -> repository::getUsersForDistance
            SortType.Online -> repository::getUsersForActiveTime
            SortType.Size -> repository::getUsersForSize
        }
        val tabState = when (type) {
            SortType.Distance -> distanceState
            SortType.Online -> onlineState
            SortType.Size -> sizeState
        }
        // 判断是不是体型，如果是体型启用中，则不加载
        if (type == SortType.Size && filterState.enabled) {
            return null
        }
        // tryStart may refuse when a load is already running; on a forced reload the callback
        // cancels the earlier job of this tab first.
        if (!tabState.tryStart(forceReload) {
                loadJobs[type]?.cancel()
            }) {
            return null
        }
        LocationHelper.startValidation()
        val newJob = viewModelScope.launch {
            // A forced reload restarts at page 1 and replaces the list once the fetch succeeds,
            // so a failed reload keeps the old list visible; otherwise the next page is appended.
            LoadUsersPage(query, forceReload, tabState, type, this@PeopleListViewModel).invoke(this)
        }
        loadJobs[type] = newJob
        // Flags are reset for every outcome, including cancellation, unless a newer load of this
        // tab has already taken over.
        newJob.invokeOnCompletion {
            if (loadJobs[type] === newJob) {
                tabState.clearRefreshFlags()
            }
        }
        return newJob
    }

    /**
     * 重新加载指定 Tab
     */
    fun loadTab(type: SortType): Job? {
        return startLoad(type, true)
    }

    /**
     * 类切换
     * @param index 指数
     */
    fun switchTab(index: Int) {
        RefreshThrottle.launchRefresh()
        startLoad(indexToSortType(index), false)
    }

    /**
     * 索引到排序类型
     * @param index 指数
     * @return [SortType]
     */
    private fun indexToSortType(index: Int): SortType {
        // Only indexes 0 to 2 exist; any other index throws IllegalStateException.
        return when (index) {
            0 -> SortType.Distance
            1 -> SortType.Online
            2 -> SortType.Size
            else -> error("没有这个Tab")
        }
    }

    /**
     * 选择栏
     *
     * @param index 指数
     */
    fun selectTab(index: Int) {
        loadTab(indexToSortType(index))
    }

    /**
     * 设置类索引
     *
     * @param index 指数
     */
    fun setTabIndex(index: Int) {
        RefreshThrottle.launchRefresh()
        tabIndex.value = index
        // Index 0 also refreshes the live room list.
        if (index == 0) {
            loadLiveListAsync()
        }
    }

    private fun initFromUser() {
        UserManager.getInstance().getCurrentUser()?.let { user ->
            sizeState.userState = user.toSizeInfo()
            // A size of 0 means the user hasn't set one, so the size filter stays enabled and the
            // Size tab won't load.
            filterState.enabled = user.size == 0
        }
    }

    sealed interface ListUiState {
        data object Loading : ListUiState
        data object NeedLocationPermission : ListUiState
        data object NeedSize : ListUiState
        data object NetworkFailure : ListUiState
    }

    private suspend fun loadRoomList() {
        // Configs without positions are dropped, and an equal list is not applied twice.
        GlobalConfigHelper.getConfigFlow().mapNotNull { it.vipAdBarPositions }.distinctUntilChanged().collect(RoomListCollector(this))
    }

    class RoomListCollector(private val viewModel: PeopleListViewModel) : FlowCollector<List<ConfigureService.VipAdBarPositionInfo>> {
        override suspend fun emit(value: List<ConfigureService.VipAdBarPositionInfo>) {
            for (f in value) {
                val state = when (f.pageType) {
                    1 -> viewModel.distanceState
                    2 -> viewModel.onlineState
                    else -> viewModel.sizeState
                }
                // limit counts grid cells. On page types 1 and 3 the first cell is the map tile or
                // the user's own size card, so one user fewer is free there; type 2 and any other
                // type keep limit. Types 3 and unknown both land on sizeState.
                state.freeCount = if (f.pageType == 3 || f.pageType == 1) f.limit - 1 else f.limit
            }
        }
    }
}
