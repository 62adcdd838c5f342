/*
 * Backs a user profile page. A refresh starts separate coroutines that fetch the profile, rating
 * entries, photos, medals, the gift wall and two paginated relation lists, and each result is
 * written into Compose state holders that the screen reads (pager, profileBadges, cpInfoState and
 * the photo lists). loadUserInfo, loadTags, loadMedals and loadRelations each keep their own Job
 * and return early while it is still active, so repeated refreshes do not stack requests.
 * Blocking, unblocking and winking raise pager.loadingCount when their coroutine starts and lower
 * it when that coroutine completes. One-shot outcomes such as leaving the page go out through
 * events. Whether the page is the viewer's own decides which photo source is used and whether the
 * allow and blacklist checks run.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiException
import app.resultext.getOrNull
import call.result.Result2
import app.net.api.showError
import app.resultext.isSuccess
import app.resultext.onFailure
import app.resultext.onSuccess
import app.userhead.HeadSize
import callbacks.ResultCallback
import app.chat.api.ChatApi
import com.km.core.function.relationship.RelationRankApi
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean
import com.km.core.model.UserInfo
import com.km.core.model.getPrivacySettingByType
import com.km.core.view.MedalLayout
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_score.UserScoreRepository
import app.ab.GlobalConfigHelper
import storage.DatabaseProvider
import app.ui.WalletEvent
import app.focus2.FocusManager
import app.blacklist.UserService
import app.photo.api.PhotoApi
import app.gift.model.GiftWallApi
import app.counter.HonorBadge
import app.counter.HonorLevelState
import app.counter.HonorStateHolder
import app.im3.ConversationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import medal.data.MedalApi
import menu.UserMenu
import app.moment.MomentUser
import app.chat.nick.toNickState
import app.userhead.toHeadState
import app.im2.MessageNoticeManager
import app.gallery.PhotoRepository
import privacy.PrivacyRepository
import app.focus.ProfileEditState
import app.focus.OptionItem
import profile.bindUserInfo
import profile.onPageSelected
import friend.intimacy.CpRelationHolder
import app.report.SensorsTracker
import navigation.ResUtils
import app.context.AppContextHolder
import session.UserSession
import toast.ToastUtil
import app.util.RefreshThrottle
import app.util.UserInfoFetcher
import app.util.UserManager
import chat.wink.WinkManager

class UserPageViewModel(
    savedStateHandle: SavedStateHandle,
    private val userScoreHelper: UserScoreRepository
) : ViewModel() {
    /**
     * Created with no replay, so an emission made while nothing collects is dropped rather than
     * queued.
     */
    private val _events = MutableSharedFlow<WalletEvent>()

    val events: SharedFlow<WalletEvent> = _events.asSharedFlow()

    /**
     * True only when the saved state holds exactly true; a missing or false entry means another
     * user's page.
     */
    val isSelfProfile = savedStateHandle.get<Boolean>("\u4e3b\u6001") == true
    /**
     * With no "uid" argument, the page shows the signed-in user.
     */
    val targetUid: Int = savedStateHandle.get<Int>("uid") ?: UserSession.getUid()

    private val chatApi by lazy { ChatApi.api }
    private val photoApi = PhotoApi.api
    private val followRepository = UserService.api
    private val relationService = RelationRankApi.getInstance()

    /**
     * Set from the profile's extInfo in applyUserInfo and cleared only after dismissWink sends a
     * wink successfully.
     */
    private val allowWinkState = MutableStateFlow(false)
    val allowWink: StateFlow<Boolean> = allowWinkState.asStateFlow()

    private var userHeader by mutableStateOf<MomentUser?>(null)
    private val loadCounter = mutableIntStateOf(0)
    var winkSelected by mutableStateOf(false)
    /**
     * Filled only when checkPerms is refused; a later passing check does not reset it.
     */
    val blockStatus: MutableState<ChatApi.CheckPermsResult?> = mutableStateOf(null)

    /**
     * loadUserInfo emits ErrorExit if this is still null after its fetch, so a page with no
     * profile is closed.
     */
    var userInfo: UserInfo? = null
        private set
    private var userInfoJob: Job? = null

    val menuState = UserMenu.State()

    val pager = ProfileEditState(isSelfProfile)

    /** 徽章状态 */
    val profileBadges = HonorStateHolder()

    private val userScore by lazy { mutableStateListOf<PhotoApi.PhotoBean>() }

    /**
     * Chosen once at construction: the own page shows the shared PhotoRepository list and another
     * user's page shows userScore, which loadRelations fills.
     */
    val relationsList: List<PhotoApi.PhotoBean> = if (isSelfProfile) {
        PhotoRepository.photoListView
    } else {
        userScore
    }

    /**
     * Declared as val, so the holder is never replaced; updateRelation changes its relation states
     * and cpInfo in place.
     */
    val cpInfoState by mutableStateOf(CpRelationHolder())

    /** loading状态 */
    private var loadingFlag by mutableStateOf(false)
    /**
     * Holds the newest relation request per RelationType name, so a reload can cancel it and a
     * completion handler can tell whether it is still the newest.
     */
    private val relationTypesMap = mutableMapOf<String, Job?>(
        "BROTHER" to null,
        "SISTER" to null
    )

    /** 是否已成功获取过用户信息 */
    private var isLoaded = false
    private var tagJob: Job? = null
    private var medalJob: Job? = null
    private var relationJob: Job? = null

    val header: MomentUser?
        get() = userHeader

    val loadingState: Boolean
        get() = loadingFlag

    /**
     * Runs for the ViewModel's lifetime; distinctUntilChanged makes setFeatureEnabled run only
     * when showVipEntry == 1 flips, not on every config emission.
     */
    init {
        viewModelScope.launch {
            GlobalConfigHelper.getConfigFlow()
                .map { it.showVipEntry == 1 }
                .distinctUntilChanged()
                .collect {
                    pager.setFeatureEnabled(it)
                }
        }
    }

    /**
     * Returns true only when checkAllow succeeds and its data is exactly true; a failed call shows
     * the error and counts as false.
     */
    private suspend fun checkFollowing(): Boolean {
        val result = followRepository.checkAllow(targetUid)
        return if (result.isSuccess()) {
            result.getOrNull()?.data == true
        } else {
            showError(result)
            false
        }
    }

    /**
     * 根据用户信息更新页面展示
     */
    private fun applyUserInfo(info: UserInfo?) {
        // A null info leaves pager, header and badges as they were, yet userInfo is still set to
        // null below.
        info?.let {
            pager.bindUserInfo(it)
            val extInfo = it.extInfo
            allowWinkState.value = extInfo != null && extInfo.allowWink
            userHeader = MomentUser(
                it.uid,
                it.toHeadState(HeadSize.Middle),
                it.toNickState()
            )
            profileBadges.levelState = HonorLevelState(
                it.guardLv,
                (it.singerTitleLv ?: "").toIntOrNull() ?: 0,
                it.anchorLv,
                it.evaluationScore,
                it.getPrivacySettingByType(PrivacyRepository.PrivacyOption.HideScore),
            )
        }

        userInfo = info
    }

    /** 刷新页面全部数据 */
    fun refreshInfo() {
        RefreshThrottle.launchRefresh()
        // Each loader launches its own coroutine and returns at once, so the requests overlap and
        // finish in any order.
        loadUserInfo()
        loadRelations()
        loadTags()
        loadMedals()
        followRelationAll()
    }

    /**
     * 加载勋章
     */
    fun loadTags() {
        // A call during a running load keeps the current job instead of restarting it.
        if (tagJob?.isActive == true) return
        tagJob = viewModelScope.launch {
            // A failed call or null data returns before the lists are cleared, so the badges
            // already shown stay.
            val medals = MedalApi.api.getUserMedals(0, targetUid).getOrNull()?.data
                ?: return@launch
            profileBadges.badges.clear()
            profileBadges.pendingBadges.clear()
            for (medal in medals) {
                // Category 1 goes to badges and 2 to pendingBadges, and any other category is
                // dropped; the flag is true only when adorn equals 1.
                when (medal.category) {
                    1 -> profileBadges.badges.add(
                        HonorBadge(MedalLayout.buildMedalUrl(medal.id, 4), medal.adorn == 1)
                    )
                    2 -> profileBadges.pendingBadges.add(
                        HonorBadge(MedalLayout.buildMedalUrl(medal.id, 4), medal.adorn == 1)
                    )
                }
            }
        }
    }

    fun loadMedals() {
        if (medalJob?.isActive == true) return
        medalJob = viewModelScope.launch {
            // As in loadTags, a failure keeps the gift wall already shown.
            val giftWall = GiftWallApi.api.getGiftWallList(1, 0, targetUid).getOrNull()?.data
                ?: return@launch
            profileBadges.badgeListState.getMessageFlow().clear()
            profileBadges.badgeListState.getMessageFlow().addAll(giftWall.list.map { it.image })
            // With 3 lit gifts out of 10, setLoadCount gets 3 and setFailCount gets 10.
            profileBadges.badgeListState.setLoadCount(giftWall.lightGiftNum)
            profileBadges.badgeListState.setFailCount(giftWall.totalGiftNum)
        }
    }

    /**
     * 自己的主页刷新本地照片，他人主页加载评分标签和照片
     */
    fun loadRelations() {
        if (relationJob?.isActive == true) return
        // For another user, two child coroutines run in parallel; relationJob stays active until
        // both finish, so the guard above covers both.
        relationJob = if (isSelfProfile) {
            viewModelScope.launch {
                PhotoRepository.refreshPhotos()
            }
        } else {
            viewModelScope.launch {
                launch {
                    val result = userScoreHelper.fetchBalance(targetUid)
                    if (result.isSuccess()) {
                        // Cleared only on success, so a failed rating request keeps the old
                        // entries and, unlike the photo request, shows no error.
                        pager.getOptionList().clear()
                        val items = result.getOrNull()?.data?.list
                        pager.getOptionList().addAll((items ?: emptyList()).map { item ->
                            OptionItem(if (item.isAnonymous == 1) null else item.user.nick, item.score)
                        })
                    }
                }
                launch {
                    val result = photoApi.getPhotoList(targetUid)
                    if (result.isSuccess()) {
                        userScore.clear()
                        userScore.addAll(result.getOrNull()?.data ?: emptyList())
                    } else {
                        showError(result)
                    }
                }
            }
        }
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo() {
        if (userInfoJob?.isActive == true) return
        // Before the first successful fetch of the own page, the cached current user is shown at
        // once instead of an empty page.
        if (!isLoaded && isSelfProfile) {
            // 自己的主页先展示本地缓存的用户信息
            applyUserInfo(UserManager.getInstance().currentUser)
        }

        userInfoJob = viewModelScope.launch {
            // Reset in onLoadError through invokeOnCompletion, so it also ends on failure or
            // cancellation.
            loadingFlag = true
            // Started with async so the fetch overlaps the allow and blacklist checks below.
            val userInfoDeferred = async {
                UserInfoFetcher.fetchUserInfo(targetUid).also {
                    if (it != null) {
                        // isLoaded only decides whether the cached user is shown first; once a
                        // fetch succeeds, later loads skip the cache.
                        isLoaded = true
                    }
                }
            }
            if (!isSelfProfile) {
                val loadingCount = pager.loadingCount
                // Lowered again in onLoadError when this job ends.
                pager.loadingCount = loadingCount + 1
                val followStateJob = launch {
                    loadFollowState()
                }
                val checkJob = launch {
                    if (!checkFollowing()) {
                        // A refused or failed allow check asks the page to exit even while the
                        // profile fetch is still running.
                        _events.emit(ErrorExit(""))
                    }
                }
                followStateJob.join()
                checkJob.join()
            }
            // Awaited only after both checks are joined, so for another user the fetched profile
            // appears after they end.
            val fetched = userInfoDeferred.await()
            if (fetched != null) {
                applyUserInfo(fetched)
                // A visit report to another user's page was called here; no action for it exists
                // (README, Decisions).
            }
            // If an earlier load succeeded and this fetch returns null, userInfo keeps the older
            // value and no exit is sent.
            if (userInfo == null) {
                _events.emit(ErrorExit(""))
            }
        }.apply {
            // The handler runs on normal completion, failure and cancellation, so the flag and
            // count are always undone.
            invokeOnCompletion {
                onLoadError(it)
            }
        }
    }

    /** 用户信息加载结束 */
    private fun onLoadError(throwable: Throwable?) {
        // Undoes the loading flag and, for another user's page, the count increment made in
        // loadUserInfo.
        loadingFlag = false
        if (!isSelfProfile) {
            val loadingCount = pager.loadingCount
            pager.loadingCount = loadingCount - 1
        }
    }

    /**
     * Balances the count increment made in blockUser.
     */
    private fun onFetchError(throwable: Throwable?) {
        pager.loadingCount = pager.loadingCount - 1
    }

    /**
     * Balances the count increment made in followUser.
     */
    private fun onRelationsError(throwable: Throwable?) {
        pager.loadingCount = pager.loadingCount - 1
    }

    fun loadFollowState() {
        viewModelScope.launch {
            val result = followRepository.checkBlackUser(targetUid)
            if (result.isSuccess()) {
                // Follow is shown only when data is exactly false; true or null hides it, and a
                // failure leaves it unchanged.
                pager.setFollowVisible(result.getOrNull()?.data == false)
            } else {
                showError(result)
            }
        }
    }

    fun checkPerms(type: ChatApi.OpType, onPass: (() -> Unit)?) {
        viewModelScope.launch {
            // The enum ordinal is sent as the operation code, so reordering OpType changes the
            // requests.
            chatApi.checkPerms(targetUid, type.ordinal)
                .onSuccess { success ->
                    val perms = success.body.data
                    if (perms != null) {
                        // allowOp 1 runs onPass; any other value stores the result for the UI, and
                        // null data does nothing.
                        if (perms.allowOp == 1) {
                            onPass?.invoke()
                        } else {
                            blockStatus.value = perms
                        }
                    }
                }
                .onFailure {
                    showError(it)
                }
        }
    }

    fun dismissWink() {
        viewModelScope.launch {
            val loadingCount = pager.loadingCount
            // Lowered through onPageLoadError and checkOrThrow when this coroutine completes.
            pager.loadingCount = loadingCount + 1

            val success = WinkManager.sendWinkAndPlay(targetUid)
            // A failed wink keeps the option available.
            if (success) {
                allowWinkState.value = false
            }
        }.invokeOnCompletion {
            onPageLoadError(it)
        }
    }

    /** 请求结束后减少加载计数 */
    private fun onPageLoadError(throwable: Throwable?) {
        checkOrThrow()
    }

    /** 减少加载计数 */
    private fun checkOrThrow() {
        val loadingCount = pager.loadingCount
        pager.loadingCount = loadingCount - 1
    }

    /**
     * 屏蔽用户
     */
    fun blockUser(uid: Int) {
        viewModelScope.launch {
            val loadingCount = pager.loadingCount
            pager.loadingCount = loadingCount + 1

            val result = followRepository.addBlackUser(uid)
            // Each outcome is tracked once as add_black_user: the API status code when the cause
            // is an ApiException, -1 for other failures and 0 on success.
            if (result is Result2.Failure) {
                showError(result)
                val error = result.failureReason.cause
                if (error is ApiException) {
                    SensorsTracker.trackEvent(
                        "add_black_user",
                        mapOf("toUid" to targetUid, "errorCode" to error.statusCode)
                    )
                    return@launch
                }
                SensorsTracker.trackEvent("add_black_user", mapOf("toUid" to targetUid, "errorCode" to -1))
                return@launch
            }
            ToastUtil.show(AppContextHolder.getContext(), ResUtils.getString(R.string.block_success))
            // Emitting does not wait for a collector. The steps after it run only while
            // viewModelScope is alive, so they stop if the ViewModel is cleared first.
            _events.emit(Finished)

            SensorsTracker.trackEvent("add_black_user", mapOf("toUid" to targetUid, "errorCode" to 0))

            // 清理本地记录和会话
            FocusManager.clearFocus(uid)
            DatabaseProvider.getAppDatabase().userInfoDao().deleteByUid(uid.toLong())

            // Conversation ids take the form "c2c_<uid>", e.g. uid 1234 gives "c2c_1234".
            val convId = String.format("c2c_%s", uid)
            ConversationManager.getInstance().deleteConversation(convId, object : ResultCallback {
                override fun onResult(result: Any?) {
                    // The unread count is refreshed whatever result the callback receives.
                    MessageNoticeManager.getInstance().refreshUnreadCount()
                }
            })
        }.invokeOnCompletion {
            onFetchError(it)
        }
    }

    fun followUser(uid: Int) {
        viewModelScope.launch {
            val loadingCount = pager.loadingCount
            pager.loadingCount = loadingCount + 1

            // Takes uid off the blacklist; only success sends Finished and lets the page close.
            val result = followRepository.deleteBlackUser(uid)
            if (result.isSuccess()) {
                _events.emit(Finished)
            } else {
                showError(result)
            }
        }.invokeOnCompletion {
            onRelationsError(it)
        }
    }

    /** 从第一页重新加载该类型的关系列表 */
    private fun followRelation(type: RelationType) = updateRelation(type, true)

    private fun followRelationAll() {
        // Both relation types reload from their first page.
        followRelation(RelationType.BROTHER)
        followRelation(RelationType.SISTER)
    }

    /** 加载该类型关系列表的下一页 */
    fun unfollowRelation(type: RelationType) = updateRelation(type, false)

    /** follow 为 true 时从第一页重新加载，否则加载下一页 */
    private fun updateRelation(type: RelationType, follow: Boolean) {
        // Any type other than BROTHER uses the sister relation state.
        val relationState = when (type) {
            RelationType.BROTHER -> cpInfoState.brotherRelation
            else -> cpInfoState.sisterRelation
        }

        // tryStart decides whether this request goes ahead and receives a lambda that cancels the
        // running job of this type.
        val shouldProceed = relationState.tryStart(follow) {
            cancelRelationJob(type)
        }

        if (!shouldProceed) return

        // Stored before the request runs so the completion handler below can compare it with the
        // newest job.
        relationTypesMap[type.name] = viewModelScope.launch {
            val result = relationService.getRelationUserList(
                targetUid,
                type.value,
                if (follow) 1 else relationState.count + 1
            )
            if (result.isSuccess()) {
                val data = result.getOrNull()?.data ?: return@launch
                if (follow) {
                    relationState.userItems.clear()
                    // Each first-page load puts a RelationUserItemBean of the type first, so size
                    // <= 1 below means no users came back.
                    relationState.userItems.add(RelationUserItemBean(type.value))
                    cpInfoState.cpInfo = data.cpInfo
                }
                // Further pages stay enabled unless getFinished() returns 1.
                relationState.setEnabled(data.pageInfo.getFinished() != 1)
                relationState.userItems.addAll(data.list)
                relationState.count = data.pageInfo.getPage()
                if (relationState.userItems.size <= 1) relationState.setLoadingMore(true)
            } else if (relationState.userItems.isEmpty()) {
                relationState.setLoadingFirst(true)
                showError(result)
            }
        }.apply {
            // Runs on cancellation as well; a replaced request ends the loading state only if no newer
            // request of this type is still running.
            invokeOnCompletion {
                // Inside apply, this is the launched Job, so the identity check tells whether it
                // is still the one registered for the type.
                val current = relationTypesMap[type.name]
                if (current === this || current?.isActive != true) relationState.clearRefreshFlags()
            }
        }
    }

    /** 取消该类型正在进行的加载 */
    private fun cancelRelationJob(type: RelationType) {
        relationTypesMap[type.name]?.cancel()
    }

    fun selectPage(index: Int) {
        pager.setMinHeight(index)
        pager.onPageSelected(targetUid)
    }

    object Finished : WalletEvent

    /**
     * Sent by loadUserInfo with an empty message when the allow check fails or no profile is
     * available.
     */
    data class ErrorExit(val msg: String = "") : WalletEvent

    companion object
}
