/*
 * A ViewModel for a make-friends screen that keeps its Compose-observable values in ViewState and
 * stores the layout choice and two tip timestamps in a per-user DataStore flow. initialize must
 * run first: it is guarded so it runs once, starts the collectors, decides the exposure state,
 * checks the register popup, loads guide info and registers for bus event 421002, which onCleared
 * unregisters. Filter editing moves between two EditState copies: loadGroupList fills friends and
 * copies it into recommends, and refreshPairList saves recommends and copies it back into friends.
 * While these loads run, keyword holds the loading text, and completion handlers reset it to null.
 */
package com.quavovo.solrivo.function.make_friends

import app.tips.TipPointRepository
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.LocalizedStrings
import app.util.TimeFormatter
import com.km.core.function.banner.BannerManager
import com.km.core.function.banner.BannerService
import com.km.solrivo.R
import app.around.LayoutMode
import app.photos.ItemCache
import app.search.SearchApi
import call.result.Result2
import app.context.AppContextHolder
import session.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.ui.BannerNavigator
import app.resultext.isSuccess
import app.net.api.ApiResponse
import datastore.getUserDrivenDataStores
import datastore.key
import datastore.readKeyOrNull
import datastore.withDataStore
import home.popup.MomentPopupChecker
import lifecycle2.EventBus
import app.filter.ConfigRepository
import app.filter.EditState
import app.filter.copyFrom

class MakeFriendViewModel(private val beginnerGuideHelper: MomentPopupChecker) : ViewModel(), EventBus.EventListener {
    private val repository = SearchApi.api
    /**
     * The DataStore flow is created lazily, on its first read or write, and is not created when
     * the ViewModel is constructed.
     */
    private val sourceFlowLazy = lazy { createSourceFlow() }

    private val tipKeyPrimary = longPreferencesKey("show_make_friend_tips")
    private val tipKeySecondary = longPreferencesKey("show_make_friend_tips_countdown")
    companion object {
        // This flow sits in the companion, so every instance shares it. With no replay and no
        // buffer, an emit made when nobody is collecting is dropped.
        val refreshEvents = MutableSharedFlow<Unit>()
        private val storedSortKey = intPreferencesKey("排列模式")
        private val modeByIndex = mapOf(
            0 to MatchMode.NEARBY,
            1 to MatchMode.PAIR
        )

        // Returns the position in the map's value order, so NEARBY gives 0 and PAIR gives 1.
        fun indexOfMode(type: MatchMode) = modeByIndex.values.indexOf(type)
    }

    enum class MatchMode { NEARBY, PAIR }
    enum class ExposureType { NEW_RECOMMEND, TODAY_EXPOSED, NONE }
    sealed interface RegisterTip {
        data class RegisterIn2Days(val topicId: Int) : RegisterTip
        data object RegisterIn30Days : RegisterTip
    }

    class ViewState {
        var pageIndex by mutableIntStateOf(0)
        var keyword by mutableStateOf<String?>(null)
        var layoutType by mutableStateOf(LayoutMode.Grid)
        val friends = EditState()
        val recommends = EditState()
        var spanCount by mutableIntStateOf(0)
        var busy by mutableStateOf(false)
        var tipVisible by mutableStateOf(false)
        var registerTip by mutableStateOf<RegisterTip?>(null)
        var banner by mutableStateOf<BannerService.BannerBean?>(null)
        var exposure by mutableStateOf(ExposureType.NONE)
        var refreshing by mutableStateOf(false)
        var adVisible by mutableStateOf(false)
    }

    /**
     * Set by initialize so that a repeated call does not launch duplicate collectors or register
     * twice.
     */
    private var initialized = false

    private fun createSourceFlow(): Flow<DataStore<Preferences>> =
        getUserDrivenDataStores(AppContextHolder.getContext())

    private val sourceFlow get() = sourceFlowLazy.value

    val state = ViewState()

    private var tipsJob: Job? = null
    private var reportJob: Job? = null

    private val loadingText by lazy { LocalizedStrings.getInstance().getString(R.string.wait_a_moment) }

    /**
     * A missing timestamp reads as 0, and that 0 is then passed to TimeFormatter.isSameDay.
     */
    private suspend fun loadPairTime(): Long = sourceFlow.readKeyOrNull(tipKeyPrimary) ?: 0
    private suspend fun loadNearbyTime(): Long = sourceFlow.readKeyOrNull(tipKeySecondary) ?: 0

    /**
     * The write and the exposure reset run in one coroutine, while startCountdown launches its
     * own, so the two are not ordered relative to each other.
     */
    fun resetRecommendState() {
        viewModelScope.launch {
            sourceFlow.withDataStore { it[tipKeyPrimary] = System.currentTimeMillis() }
            state.exposure = ExposureType.NONE
        }
        startCountdown()
    }

    /**
     * The copy into friends and the refresh emit happen only when saveSettings reports success.
     * Otherwise friends keeps its previous values.
     */
    fun refreshPairList() {
        viewModelScope.launch {
            state.keyword = loadingText
            val saved = ConfigRepository.saveSettings(state.recommends)
            if (saved) {
                state.friends.copyFrom(state.recommends, false)
                Companion.refreshEvents.emit(Unit)
            }
        }.invokeOnCompletion {
            state.keyword = null
        }
    }

    fun loadGroupList() {
        viewModelScope.launch {
            // Groups are fetched only when the cache is empty. If that fetch fails, the launch
            // returns, and the completion handler still clears keyword.
            if (ItemCache.groups.isEmpty()) {
                state.keyword = loadingText
                val loaded = ItemCache.refreshGroups()
                if (!loaded) return@launch
            }
            // Items are added only to empty lists, so a list that already has entries is not
            // overwritten.
            if (state.friends.getStarsSecond().isEmpty())
                state.friends.getStarsSecond().addAll(ItemCache.getItemsForGroup(1))
            if (state.friends.getStarsThird().isEmpty())
                state.friends.getStarsThird().addAll(ItemCache.getItemsForGroup(6))

            // If settings are absent, one load is tried. If they are still null, the coroutine
            // stops before busy is set.
            if (ConfigRepository.getCurrent() == null) {
                state.keyword = loadingText
                ConfigRepository.loadSettings()
                if (ConfigRepository.getCurrent() == null) return@launch
            }
            // The non-null assertion relies on the two checks just above.
            val settings = ConfigRepository.getCurrent()!!
            state.friends.applyFilterResult(settings)
            // Copies the applied filter into recommends, which refreshPairList later saves.
            state.recommends.copyFrom(state.friends)
            state.busy = true
        }.invokeOnCompletion {
            state.keyword = null
        }
    }

    fun reportPage(id: String) {
        // While an earlier jump is still active, further calls are ignored.
        if (reportJob?.isActive == true) return

        reportJob = viewModelScope.launch {
            BannerNavigator.jumpToRoom(BannerNavigator.BannerPage.MAKE_FRIEND_PAGE, id)
        }
    }

    fun onBannerSelected(bean: BannerService.BannerBean) {
        viewModelScope.launch {
            // The shown time is saved before the banner state changes.
            BannerManager.saveLastShownTime(bean.image)
            state.banner = bean
        }
    }

    // Event 421002 carries the index of the tab to select
    override fun onEvent(event: EventBus.BusEvent?) {
        // Events of other types, and data values other than 0 or 1, leave pageIndex unchanged.
        if (event != null && event.type == 421002) {
            if (event.data == 0) {
                state.pageIndex = indexOfMode(MatchMode.NEARBY)
            } else if (event.data == 1) {
                state.pageIndex = indexOfMode(MatchMode.PAIR)
            }
        }
    }

    override fun onCleared() {
        // Undoes the registration that initialize makes.
        EventBus.getInstance().unregister(this)
    }

    fun startPrefsCheck() {
        // Single-flight: only one sync runs at a time. The sync is skipped when the session uid is
        // 0.
        if (tipsJob?.isActive == true) return

        tipsJob = viewModelScope.launch {
            if (UserSession.getUid() != 0)
                TipPointRepository.syncTipPoint(false)
        }
    }

    fun initialize() {
        if (initialized) return
        initialized = true
        viewModelScope.launch {
            val lastRecommendTime = loadPairTime()
            // A stored time on the same day gives TODAY_EXPOSED. Any other time, including a
            // missing one that reads as 0, gives NEW_RECOMMEND.
            state.exposure = if (TimeFormatter.isSameDay(lastRecommendTime))
                ExposureType.TODAY_EXPOSED else ExposureType.NEW_RECOMMEND
        }
        viewModelScope.launch {
            // This collector runs for the ViewModel's lifetime. A stored 1 maps to Column, and
            // every other value, including the 2 that switchTab writes, maps to Grid. Null is
            // filtered out, so an absent key leaves the default Grid.
            sourceFlow.key(storedSortKey).filterNotNull().collect {
                state.layoutType = when (it) {
                    1 -> LayoutMode.Column
                    else -> LayoutMode.Grid
                }
            }
        }
        viewModelScope.launch {
            // Null emissions are filtered out, so tipVisible only changes on a real true or false
            // value.
            TipPointRepository.showTipFlow.filterNotNull().collect {
                state.tipVisible = it
            }
        }
        viewModelScope.launch {
            val checkResult = beginnerGuideHelper.checkHomeMomentPopup() ?: return@launch
            // A resultBean.popupType of 1 shows the two-day tip only when checkResult.checkTime is
            // at least 2; a value of 2 shows the 30-day tip; any other value leaves registerTip
            // unchanged.
            if (checkResult.resultBean.popupType == 1) {
                if (checkResult.checkTime >= 2) {
                    state.registerTip = RegisterTip.RegisterIn2Days(checkResult.resultBean.topicId)
                }
            } else if (checkResult.resultBean.popupType == 2) {
                state.registerTip = RegisterTip.RegisterIn30Days
            }
        }
        loadNearbyFriends()
        // Registers for the same event type that onEvent checks.
        EventBus.getInstance().register(this, 421002)
    }

    private fun loadNearbyFriends() {
        viewModelScope.launch {
            val result = repository.getMatchGuideInfo()
            if (result.isSuccess) {
                // On success, the body is cast to ApiResponse and its data to
                // MatchGuideInfoResult. Null data leaves spanCount and adVisible untouched.
                val data = ((result as Result2.Success<*>).body as ApiResponse<*>).data as SearchApi.MatchGuideInfoResult?
                if (data != null) {
                    state.spanCount = data.showNum
                    // adVisible is true only when isNew equals 1.
                    state.adVisible = data.isNew == 1
                }
            }
        }
    }

    private fun startCountdown() {
        viewModelScope.launch {
            val lastRefreshTime = loadNearbyTime()
            // Runs at most once per calendar day as judged by isSameDay. The timestamp is written
            // before the countdown, so a second call on the same day exits here.
            if (TimeFormatter.isSameDay(lastRefreshTime)) return@launch

            sourceFlow.withDataStore { it[tipKeySecondary] = System.currentTimeMillis() }
            // refreshing stays true for about five seconds: five loops of 1000 ms each.
            state.refreshing = true
            var countdown = 5
            while (countdown > 0) {
                delay(1000)
                countdown--
            }
            if (countdown == 0)
                state.refreshing = false
        }
    }

    fun switchTab(type: LayoutMode) {
        viewModelScope.launch {
            // Column is stored as 1 and every other mode as 2. The collector in initialize maps
            // these values back into state.layoutType.
            sourceFlow.withDataStore { it[storedSortKey] = if (type == LayoutMode.Column) 1 else 2 }
        }
    }
}
