package app.around

import com.km.core.model.room.ILiveRoomContext
import com.km.login.model.LoginCallback
import com.quavovo.solrivo.function.make_friends.MakeFriendViewModel
import app.ab.ConfigureService
import app.ab.GlobalConfigHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import app.live3.LiveRoomController
import app.liveroom.ChatRoomBaseInfo
import login.LoginManager
import app.places.LocationHelper
import com.therouter.TheRouter

class PeopleListViewModel {

    private val tabIndexState = MutableStateFlow(0)

    val sizeState = ListTabState()

    val onlineState = ListTabState()

    val distanceState = ListTabState()

    val filterState = FilterState()

    class LoginResultCollector(private val viewModel: PeopleListViewModel) : FlowCollector<LoginCallback> {
        override suspend fun emit(value: LoginCallback) {
            // Failed logins are ignored. Collection runs until the caller is cancelled.
            if (value.success) {
                viewModel.reload()
            }
        }
    }

    suspend fun runCommand() {
        LoginManager.loginCallbacks.collect(LoginResultCollector(this))
    }

    private suspend fun loadRoomList() {
        // Configs without positions are dropped, and an equal list is not applied twice.
        GlobalConfigHelper.configFlow.mapNotNull { it.vipAdBarPositions }.distinctUntilChanged().collect(RoomListCollector(this))
    }

    private suspend fun loadCount() {
        MakeFriendViewModel.countFlow().collect(CountCollector(this))
    }

    class CountCollector(private val viewModel: PeopleListViewModel) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Writing back an equal index does not re-emit from a StateFlow, so IndexCollector is
            // not triggered by this alone.
            viewModel.selectTab(viewModel.tabIndexState.value)
        }
    }

    // Passes on only the values that are true.
    class TrueFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

        class TrueFilter(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    downstream.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(TrueFilter(collector))
        }
    }

    private suspend fun loadState() {
        // take(1) ends collection after the first true permission value, so the filter is applied
        // once.
        TrueFilterFlow(LocationHelper.permissionFlow).take(1).collect(StateCollector(this))
    }

    class StateCollector(private val viewModel: PeopleListViewModel) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            viewModel.applyFilter(viewModel.filterFor(viewModel.tabIndexState.value))
        }
    }

    private suspend fun loadIndex() {
        // drop(1) skips the value a StateFlow replays on collection, so only later tab changes
        // reapply the filter and track a page enter.
        tabIndexState.drop(1).collect(IndexCollector(this))
    }

    class IndexCollector(private val viewModel: PeopleListViewModel) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            viewModel.applyFilter(viewModel.filterFor(viewModel.tabIndexState.value))
            viewModel.trackSizePageEnter()
        }
    }

    suspend fun clearState() {
        reloadAll()
    }

    suspend fun runTask() {
        clearAll()
    }

    /**
     * Without a controller this returns at once and collects nothing.
     */
    private suspend fun loadRoomContext() {
        (TheRouter.get(LiveRoomController::class.java)?.contextFlow)?.collect(RoomContextCollector(this))
    }

    class RoomContextCollector(private val viewModel: PeopleListViewModel) : FlowCollector<ILiveRoomContext?> {
        override suspend fun emit(value: ILiveRoomContext?) {
            viewModel.filterState.setEnabled(value != null)
        }
    }

    class RoomListCollector(private val viewModel: PeopleListViewModel) : FlowCollector<List<ConfigureService.VipAdBarPositionInfo>> {
        override suspend fun emit(value: List<ConfigureService.VipAdBarPositionInfo>) {
            for (f in value) {
                val state = when (f.pageType) {
                    1 -> viewModel.distanceState
                    2 -> viewModel.onlineState
                    else -> viewModel.sizeState
                }
                // Page types 1 and 3 store limit minus one (limit 5 selects tab 4), while type 2
                // and any other type store limit unchanged. Types 3 and unknown both land on
                // sizeState.
                state.switchTab(if (f.pageType == 3 || f.pageType == 1) f.limit - 1 else f.limit)
            }
        }
    }

    private suspend fun loadContent() {
        TheRouter.get(LiveRoomController::class.java)?.liveInfoFlow?.collect(LiveInfoCollector(this))
    }

    class LiveInfoCollector(private val viewModel: PeopleListViewModel) : FlowCollector<ChatRoomBaseInfo?> {
        override suspend fun emit(value: ChatRoomBaseInfo?) {
            viewModel.filterState.setActive(value != null)
        }
    }

    fun selectTab(index: Int) {
        tabIndexState.value = index
    }

    private fun filterFor(index: Int): ListTabState {
        // Index 1 picks onlineState and every other index, including 0, 2 or a negative one, picks
        // sizeState, so distanceState never drives the filter.
        return if (index != 0 && index == 1) onlineState else sizeState
    }

    fun applyFilter(state: ListTabState) {
        filterState.update(state.isEnabled(), !state.isAvailable())
    }

    fun trackSizePageEnter() {
    }

    fun enableTab() {
        onlineState.reset()
        applyFilter(filterFor(tabIndexState.value))
    }

    fun disableTab() {
        sizeState.reset()
        applyFilter(filterFor(tabIndexState.value))
    }

    private fun reload() {
        // Each tab reset is followed by a filter reapply. distanceState is reset last without one
        // because filterFor never returns it.
        disableTab()
        enableTab()
        distanceState.reset()
    }

    private fun clear() {
        sizeState.reset()
        onlineState.reset()
        distanceState.reset()
    }

    private suspend fun reloadAll() {
        reload()
    }

    private suspend fun clearAll() {
        clear()
    }
}
