/*
 * Holds the state of a swipe-card match screen and drives it from network loads, swipes and
 * app-wide flows. MatchState is the Compose-observed store, and its card list is ordered so the
 * last element is the visible top card. On creation the ViewModel queries the remaining redraw
 * count and loads cards if the stack is empty. loadCards waits three seconds, replaces the stack,
 * reports the new top card through sendCardAction, and on completion may schedule one delayed
 * retry. A left swipe keeps the card in pendingCard so redraw can put it back; a right swipe
 * follows the user and clears that option.
 */
package app.around

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.focus2.FocusManager
import app.loadstate.LoadStateHolder
import app.media.ui.VipStatus
import app.net.api.ApiException
import app.places.LocationHelper
import app.report.MatchActionType
import app.report.PrivilegeType
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.search.SearchApi
import app.util.LocalizedStrings
import app.util.RefreshThrottle
import app.util.UserInfoState
import app.util.UserManager
import call.result.Result2
import chat.wink.WinkManager
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.match.MatchComposables.MatchUser
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.navigation.showAppToastRes
import vip.VipCenterSource
import kotlinx.collections.immutable.toImmutableList

/**
 * 匹配页面 ViewModel
 * 管理匹配用户列表、滑动选择、心动、事件上报等逻辑
 */
class MatchViewModel : ViewModel() {

    /**
     * Compose-observable screen state. Each var is a snapshot state, so writes from the coroutines
     * below recompose readers; the load and error flags live in LoadStateHolder.
     */
    class MatchState : LoadStateHolder() {
        var refreshing3 by mutableStateOf(false)
        var loading by mutableStateOf(false)
        var errorMessage by mutableStateOf<String?>(null)
        var headImg by mutableStateOf("")
        val cards = mutableStateListOf<MatchUser>()
        var matchCount by mutableIntStateOf(0)
        var swiping by mutableStateOf(false)
        var redrawCount by mutableIntStateOf(0)
        var redrawEnabled by mutableStateOf(false)

        // What the match screen reads, under its own names.

        /** The cards; the last one is on top of the stack. */
        val users: List<MatchUser> get() = cards

        /** A card load is running (it waits 3 s first): the matching animation shows. */
        val isMatching: Boolean get() = isLoadedOnce()

        /** The last card load failed. */
        val isError: Boolean get() = isLoadingFirst()
    }

    /**
     * The single state instance the screen reads; every method below writes into it.
     */
    val state = MatchState()
    private val repository = SearchApi.api

    /**
     * The last redraw coroutine, kept so a second tap while it runs is ignored.
     */
    private var redrawJob: Job? = null
    /**
     * The most recently left-swiped card, which redraw can restore; it is null after a right
     * swipe, a redraw or a successful load.
     */
    private var pendingCard: MatchUser? = null
    /**
     * Set once the empty-stack retry in onRefreshError has been scheduled. Because it is only ever
     * set to true, that retry happens at most once per ViewModel.
     */
    private var loadingMore = false
    /**
     * Seconds to wait before the empty-stack retry, taken from the load's gapTime; 0 when the
     * server sends none.
     */
    private var refreshIntervalSec = 0

    init {
        // 观察心动状态，重置卡片
        viewModelScope.launch {
            // winkState emits a user ID. The latest card with that ID can no longer be winked at.
            WinkManager.winkState.collect { winkTarget ->
                val card = state.cards.findLast { it.id == winkTarget }
                card?.let { it.canWink = false }
            }
        }

        // 观察VIP状态变化，刷新卡片
        viewModelScope.launch {
            // When the user becomes VIP, redraw is turned off, and a stack holding a card with id
            // -1 is reloaded. loadCards still returns early while a load is running.
            UserInfoState.userState.collect { userState ->
                if (userState == VipStatus.Vip) {
                    state.redrawEnabled = false
                    val userId = -1 // 伪卡片用户ID
                    var needRefresh = false
                    for (i in state.cards.indices) {
                        if (state.cards[i].id == userId) {
                            needRefresh = true
                            break
                        }
                    }
                    if (needRefresh) {
                        loadCards()
                    }
                }
            }
        }

        // 观察定位权限和位置
        viewModelScope.launch {
            // loading is true only while permission is granted but no location has arrived yet.
            // For example, permission true with location null gives true, and permission false
            // gives false.
            combine(
                LocationHelper.permissionFlow,
                LocationHelper.locationFlow
            ) { hasPermission, locationData ->
                hasPermission && locationData == null
            }.collect { isLoading ->
                state.loading = isLoading
            }
        }

        // 如果没有定位权限，获取到位置后加载
        if (!LocationHelper.checkPermission()) {
            // Without permission at construction, the first non-null location triggers a load if
            // the stack is empty. loadCards checks permission again, so nothing loads unless it
            // has been granted by then.
            viewModelScope.launch {
                LocationHelper.locationFlow
                    .filterNotNull()
                    .take(1)
                    .collect { refreshIfEmpty() }
            }
        }

        startRefreshLoop()
    }

    /**
     * Runs once: it fetches the redraw count (non-redraw mode) before the first load attempt, so
     * redrawCount is known early.
     */
    private fun startRefreshLoop() {
        viewModelScope.launch {
            fetchCards()
            refreshIfEmpty()
        }
    }

    /** 重绘 */
    fun redraw() {
        // A redraw already in flight makes this call a no-op.
        redrawJob?.isActive?.let { if (it) return }
        redrawJob = viewModelScope.launch {
            // Redraw needs both a stored left-swiped card and at least one remaining redraw;
            // otherwise the user is sent to the VIP dialog.
            if (pendingCard == null || state.redrawCount <= 0) {
                showAppToastRes(R.string.redraw_run_out)
                // 显示VIP弹窗
                VipCenterDialogFragment.newInstance(
                    PrivilegeType.REDRAW_LIMIT.value,
                    VipCenterSource.VIP_CENTER_LOOK_BACK.ordinal
                ).showVipCenter()
            } else {
                // The server call with isRedraw set puts pendingCard back on top and refreshes
                // redrawCount.
                fetchCards(true)
            }
        }
    }

    /** 滑动选择 */
    fun swipeCard(isRight: Boolean) {
        // The card on top of the stack is the last one: a load reports the last card as shown,
        // and a redraw puts the card back at the end.
        val topCard = state.cards.lastOrNull()
        if (topCard != null) {
            // 上报滑动事件
            SensorsTracker.trackEvent("slip_match_card", mapOf("toUid" to topCard.id))

            // The swiped card leaves the stack; the one below it is now shown.
            state.cards.removeAt(state.cards.lastIndex)

            // 发送卡片行为
            val currentCard = state.cards.lastOrNull()
            // Reports the card now shown on top; nothing is reported when the stack became empty.
            currentCard?.let { sendCardAction(it) }

            if (isRight) {
                // 右滑 = 心动
                if (!FocusManager.isIFocusHim(topCard.id) && !FocusManager.isEachFocus(topCard.id)) {
                    SensorsTracker.trackEventPairs(
                        "user_match_action",
                        "matchActionType" to MatchActionType.SWIPE_RIGHT.name
                    )
                }
                state.swiping = false
                FocusManager.focus(topCard.id, FocusManager.FocusMode.MATCH.code)
                // A right-swiped card cannot be redrawn.
                pendingCard = null
            } else {
                // 左滑
                SensorsTracker.trackEventPairs(
                    "user_match_action",
                    "matchActionType" to MatchActionType.SWIPE_LEFT.name
                )

                // swiping marks a restorable left swipe only while redraws remain.
                if (state.redrawCount > 0) {
                    state.swiping = true
                }
                // This replaces any earlier pending card, so only the latest left swipe can be
                // restored.
                pendingCard = topCard
            }
        }
        // Swiping the last card away loads new ones.
        if (state.cards.isEmpty()) {
            // This also runs when the call found the stack already empty.
            loadCards()
        }
    }

    /** 心动 */
    fun reportUser(userId: Int) {
        // An empty string marks a wink in progress; completion resets it to null, whatever the
        // outcome.
        state.errorMessage = ""
        viewModelScope.launch {
            WinkManager.sendWinkAndPlay(userId)
        }.invokeOnCompletion { resetErrorState(it) }
    }

    /** 清除错误信息 */
    private fun resetErrorState(e: Throwable?) {
        state.errorMessage = null
    }

    /** 加载卡片列表 */
    fun loadCards() {
        if (!LocationHelper.checkPermission()) {
            return
        }
        // isLoadedOnce is set when a load starts, so calls made while it is set do nothing.
        if (state.isLoadedOnce()) {
            return
        }

        RefreshThrottle.launchRefresh()
        syncHeadImg()
        LocationHelper.refreshLocation()

        // An exception escaping the load coroutine or its child marks the error state.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> state.setLoadingFirst(true) }) {
            state.setLoadedOnce(true)
            state.clearLoadingFlags()

            // The three-second wait sits inside the child job. join keeps the outer coroutine
            // alive until the request finishes, so onRefreshError runs only after the result is
            // applied.
            val job = launch {
                delay(3000L)
                val result = repository.getMatchUsers()
                if (result.isSuccess) {
                    // The stack is replaced, so an earlier left swipe can no longer be redrawn.
                    pendingCard = null
                    state.swiping = false
                    val matchResult = (result as Result2.Success).body.data
                    refreshIntervalSec = matchResult?.gapTime ?: 0

                    state.cards.clear()
                    val users = (matchResult?.list ?: emptyList()).map { apiUser ->
                        val ui = UserInfo.parseFromMap(apiUser.user)
                        val attrs = mutableListOf<String>()
                        // Age, height and weight are listed only when non-zero. For example, age
                        // 25, height 0 and weight 60 yield two entries before the attribute name.
                        if (ui.age != 0) attrs += String.format(
                            LocalizedStrings.getInstance().getString(R.string.d_age),
                            ui.age
                        )
                        if (ui.getHeightInt() != 0) attrs += String.format(
                            LocalizedStrings.getInstance().getString(R.string.d_height),
                            ui.getHeightInt()
                        )
                        if (ui.getWeightInt() != 0) attrs += String.format(
                            LocalizedStrings.getInstance().getString(R.string.d_weight),
                            ui.getWeightInt()
                        )
                        ui.getAttributeBean()?.let { attrs += it.name }

                        // Only photos whose personFlag is 2 are shown. A non-empty real-person
                        // avatar is put first.
                        val photos = apiUser.photos
                            .filter { it.personFlag == 2 }
                            .map { it.url }
                            .toMutableList()
                        val headPhoto = ui.headImg
                        if (headPhoto?.isNotEmpty() == true && ui.isRealPersonAvatar()) {
                            photos.add(0, headPhoto)
                        }

                        // allowWink becomes a boolean only when it equals 1.
                        MatchUser(
                            ui.uid,
                            ui.nick ?: "",
                            attrs.toImmutableList(),
                            photos.toImmutableList(),
                            ui.getHomeCountryBean()?.name,
                            apiUser.allowWink == 1,
                            apiUser.matchTag ?: "",
                            ui.tag ?: "",
                            ui.tagImg ?: "",
                            apiUser.activeFlag
                        )
                    }
                    state.cards.addAll(users)

                    // 发送最后一张卡片的行为
                    state.cards.lastOrNull()?.let { sendCardAction(it) }

                    // An empty result with the retry already used sets the load-more state instead
                    // of retrying.
                    if (state.cards.isNotEmpty()) {
                        state.redrawEnabled = false
                    } else if (loadingMore) {
                        state.setLoadingMore(true)
                    }
                } else {
                    val error = (result as Result2.Failure).failureReason.cause
                    if (error is ApiException) {
                        val apiError = error as ApiException
                        // For status 6001024, a placeholder card is added only to an empty stack,
                        // redraw is enabled and the error flag cleared. Other ApiExceptions set
                        // the error flag, and non-API failures change no flag here.
                        if (apiError.statusCode == 6001024) {
                            if (state.cards.isEmpty()) {
                                state.cards.add(MatchUser.empty())
                            }
                            state.redrawEnabled = true
                            state.setLoadingFirst(false)
                            showAppToastRes(R.string.match_un_control)
                        } else {
                            state.setLoadingFirst(true)
                        }
                    }
                }
            }
            job.join()
        }.invokeOnCompletion { cause -> onRefreshError(cause) }
    }

    /** 重试加载 */
    private fun onRefreshError(e: Throwable?) {
        // Runs after every load, successful or not. A retry is scheduled only when the stack is
        // empty and no retry has happened. For example, a gapTime of 5 waits 5000 ms, and a
        // missing gapTime retries at once.
        viewModelScope.launch {
            if (state.cards.isNotEmpty()) {
                state.clearRefreshFlags()
            } else if (loadingMore) {
                state.clearRefreshFlags()
            } else {
                loadingMore = true
                delay(refreshIntervalSec * 1000L)
                state.clearRefreshFlags()
                loadCards()
            }
        }
    }

    /** 如果为空则加载 */
    private fun refreshIfEmpty() {
        // Keeps a visible stack from being replaced by a fresh load.
        if (state.cards.isEmpty()) {
            loadCards()
        }
    }

    /** 同步头像 */
    private fun syncHeadImg() {
        // A missing avatar becomes an empty string.
        state.headImg = UserManager.getInstance().currentUser.headImg ?: ""
    }

    /** 发送卡片行为 */
    private fun sendCardAction(card: MatchUser) {
        // Tells the server the card was shown. Success disables redraw; status 6001024 enables it,
        // adds a placeholder to an empty stack and shows a toast; other failures are ignored.
        viewModelScope.launch {
            val result = repository.showMatch(card.id)
            if (result.isSuccess) {
                state.redrawEnabled = false
            } else {
                val error = (result as Result2.Failure).failureReason.cause
                if (error is ApiException && error.statusCode == 6001024) {
                    state.redrawEnabled = true
                    if (state.cards.isEmpty()) {
                        state.cards.add(MatchUser.empty())
                    }
                    showAppToastRes(R.string.match_un_control)
                }
            }
        }
    }

    /** 查询回看次数，回看时恢复上一张卡片 */
    private suspend fun fetchCards(isRedraw: Boolean = false) {
        // refreshing3 stays true for the duration of the server check.
        state.refreshing3 = true
        val result = repository.matchFallbackCheck(if (isRedraw) 1 else 0)
        if (result.isSuccess) {
            // On success in redraw mode, the pending card goes to the end of the list, becoming
            // the top card, and matchCount rises by one. pendingCard is then cleared even if it
            // was already null.
            if (isRedraw) {
                pendingCard?.let {
                    state.cards.add(it)
                    state.matchCount += 1
                }
                pendingCard = null
                state.swiping = false
            }
            val fallbackResult = (result as Result2.Success).body.data
            // A missing body gives 0 redraws. On failure, redrawCount, pendingCard and the stack
            // stay unchanged.
            state.redrawCount = fallbackResult?.haveBackNum ?: 0
        }
        state.refreshing3 = false
    }
}
