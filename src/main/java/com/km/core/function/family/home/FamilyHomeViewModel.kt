/*
 * Backs a family home screen for the family id read from saved state, filling one shared
 * FamilyHomeState from several network loads and sending one-off events on a shared flow. init
 * subscribes to SearchHistoryStore events that patch the moment list in place, then starts the
 * first moments page. loadAll starts the family info, members, live rooms, rankings and banner
 * loads; each has its own Job field, so a repeat call is ignored while that load is still active.
 * User actions set loading and clear it in an invokeOnCompletion handler, which runs whether the
 * job succeeds, fails or is cancelled.
 */
package com.km.core.function.family.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import com.km.core.function.family.home.FamilyHomeScreen.FamilyRoom
import com.km.core.function.family.home.FamilyHomeScreen.FamilyMemberWeekRankingList
import com.km.core.function.family.home.FamilyHomeScreen.MomentListState
import com.km.core.function.family.home.FamilyHomeScreen.FamilyRankingUser
import com.km.core.function.family.member.ranking.FamilyMemberRanking.RankingType
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.UserInfo
import com.km.core.model.getFamilyRoleType
import com.km.core.model.isApplyingFamily
import com.km.core.model.isInFamily
import app.comment.ui2.MomentApi
import app.comment.ui2.SearchHistoryStore
import datastore.userDrivenFlow
import app.ui.WalletEvent
import app.exitdialog.FamilyPanel
import app.family.FamilyActions
import app.search.SearchApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.navigation.MediaType
import app.net.api.showError
import app.net.api.unwrapData
import call.result.Result2
import app.resultext.getOrNull
import app.resultext.isSuccess
import unnamed.MomentItem
import unnamed.MyLastScoreState
import app.ui.stub.EmptyCallback
import app.util.UserManager
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Construction throws IllegalStateException when the "fid_key" entry is missing from saved state,
 * so the route that opens this screen must supply it.
 */
class FamilyHomeViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val _fid: String = savedStateHandle["fid_key"]
        ?: throw IllegalStateException("没有fid")

    /**
     * Formats the current user's fatime for bulletinContent, and only inside loadFamilyInfo.
     */
    private val _dateFormat: SimpleDateFormat = LocaleDateFormatCache.getFormat(DatePatternStyle.DateOnly)
    /**
     * Stays true until the first family info response with data; until then loadFamilyInfo also
     * raises the full loading flag, and later reloads set only refreshing.
     */
    private var _needLoad = true

    /**
     * One mutable object written directly by every loader and by HomeEventCollector; fields are
     * reassigned in place rather than replaced with a new state, so the UI has to observe the
     * individual properties.
     */
    private val _uiState = FamilyHomeState(_fid)
    val uiState: FamilyHomeState
        get() = _uiState

    private val _familyService = FamilyService.instance
    private val _momentApi = MomentApi.api
    private val _bannerApi = SearchApi.api

    /**
     * A MutableSharedFlow with no replay or buffer: emit suspends until current collectors take
     * the value, and a value emitted while nobody collects is dropped.
     */
    private val _eChannel = MutableSharedFlow<WalletEvent>()
    val eventFlow: SharedFlow<WalletEvent> = _eChannel.asSharedFlow()

    /**
     * These Job fields are read only by their own loaders' isActive guards; a finished or
     * cancelled job lets the next call start a fresh run.
     */
    private var _familyInfoJob: Job? = null

    private var _momentsJob: Job? = null

    private var _membersJob: Job? = null

    private var _liveJob: Job? = null

    private var _rankGetJob: Job? = null

    private var _giftJob: Job? = null

    init {
        // Collects for the ViewModel's whole lifetime and stops when viewModelScope is cancelled
        // on clear.
        viewModelScope.launch {
            SearchHistoryStore.eventFlow.collect(HomeEventCollector(this@FamilyHomeViewModel))
        }
        loadMomentsOnStart()
    }

    /**
     * Applies score and delete events for moments to the current moment list; event types not
     * matched below are ignored.
     */
    private class HomeEventCollector(private val outer: FamilyHomeViewModel) : FlowCollector<SearchHistoryStore.HistoryEvent> {
        override suspend fun emit(value: SearchHistoryStore.HistoryEvent) {
            val momentState = outer.uiState.momentState
            when (value) {
                is SearchHistoryStore.HistoryEvent.ScoreAddEvent -> updateProgress(momentState, value.id, value.newAvgScore ?: 0f)
                is SearchHistoryStore.HistoryEvent.ScoreModifyEvent -> updateProgress(momentState, value.id, value.newAvgScore ?: 0f)
                is SearchHistoryStore.HistoryEvent.DeleteMomentScoreEvent -> resetProgress(momentState, value.id, value.avgScore)
                is SearchHistoryStore.HistoryEvent.DeleteMomentEvent -> removeItem(momentState, value.id)
                else -> Unit
            }
        }

        /**
         * Mutates the matching item rather than replacing the list, so only observers of the
         * item's own properties see the change; an id not in the list is ignored.
         */
        private fun updateProgress(momentState: MomentListState, momentId: String, newAvgScore: Float) {
            val item = momentState.momentList.firstOrNull { it.id == momentId } ?: return
            item.progress = newAvgScore
            item.isVisible = true
        }

        /**
         * Rebuilds the list without the id; isEmpty is set to true when the list empties but is
         * never set back to false here.
         */
        private fun removeItem(momentState: MomentListState, momentId: String) {
            momentState.momentList = momentState.momentList.filter { it.id != momentId }
            if (momentState.momentList.isEmpty()) momentState.isEmpty = true
        }

        /**
         * After a score is deleted, the item is hidden and takes the average score carried by the
         * event.
         */
        private fun resetProgress(momentState: MomentListState, momentId: String, avgScore: Float) {
            val item = momentState.momentList.firstOrNull { it.id == momentId } ?: return
            item.isVisible = false
            item.progress = avgScore
        }
    }

    /**
     * Loads family details into many uiState fields; the job is stored before it can be checked
     * again, so overlapping calls collapse into one run.
     */
    private fun loadFamilyInfo() {
        val current: Job? = _familyInfoJob
        if (current != null && current.isActive) return
        val jb: Job = viewModelScope.launch {
            _uiState.refreshing = true
            if (_needLoad) {
                _uiState.loading = true
            }
            // The user is read before the request; on a response with data the code dereferences
            // it with !!, and a null user would end the job with an exception that
            // onFamilyInfoDone still cleans up after.
            val currentUserInfo = UserManager.getInstance().currentUser
            val resp = _familyService.getFamilyInfo(_fid)
            val family = resp.unwrapData()
            if (family != null) {
                // True only when the user is in a family whose fid, as a string, equals this
                // screen's fid.
                _uiState.inFamily = currentUserInfo!!.isInFamily() && _fid == currentUserInfo.fid.toString()
                _needLoad = false
                _uiState.isPatriarch = family.uid == userDrivenFlow.value
                _uiState.familyName = family.familyName
                _uiState.familyAvatar = family.avatar
                _uiState.notify = family.description
                _uiState.applyNum = family.applyNum
                // Zero or negative counts become null; positive counts pass through unchanged.
                _uiState.charmRank = if (family.incMemberNum > 0) family.incMemberNum else null
                _uiState.recruitmentRank = if (family.incCharmNum > 0) family.incCharmNum else null
                _uiState.adminRank = if (family.incGuardNum > 0) family.incGuardNum else null
                _uiState.memberCount = family.memberNum
                // bulletinContent is written only when viewing the user's own family; for other
                // families it keeps its previous value.
                if (_fid == currentUserInfo.fid.toString()) {
                    // fatime is in seconds
                    val fatime = if (currentUserInfo.fatime > 0) currentUserInfo.fatime else null
                    // Seconds are multiplied by 1000 to get Date's milliseconds; a fatime of zero
                    // or below yields an empty string.
                    _uiState.bulletinContent = fatime?.let { _dateFormat.format(Date(it * 1000)) }.orEmpty()
                }
                // unknown tag types are skipped
                _uiState.filters = family.tags.mapNotNull { tag ->
                    when (tag.type) {
                        // Type 0 ignores tag.value; types 1 to 4 wrap it in the matching
                        // selection.
                        0 -> FamilyPanel.ItemSelection.NoSelection
                        1 -> FamilyPanel.ItemSelection.IndexSelection(tag.value)
                        2 -> FamilyPanel.ItemSelection.CountSelection(tag.value)
                        3 -> FamilyPanel.ItemSelection.PageSelection(tag.value)
                        4 -> FamilyPanel.ItemSelection.RangeSelection(tag.value)
                        else -> null
                    }
                }
                _uiState.guardRank = family.dailyCharmRank
                _uiState.vitalityRank = family.charmNum
                _uiState.patriarchRank = family.guardNum
                // The branches run in order. A user in this family gets AlreadyJoin, and a user in
                // another family gets null. A user applying to this family gets Applying. Everyone
                // else, including a user applying to another family, gets NoJoin.
                if (currentUserInfo.isInFamily()) {
                    _uiState.familyJoinState = if (_fid == currentUserInfo.fid.toString()) FamilyPanel.JoinState.AlreadyJoin else null
                } else if (currentUserInfo.isApplyingFamily() && _fid == currentUserInfo.fid.toString()) {
                    _uiState.familyJoinState = FamilyPanel.JoinState.Applying
                } else {
                    _uiState.familyJoinState = FamilyPanel.JoinState.NoJoin
                }
            } else {
                // No data: an EmptyCallback event is emitted and every state field keeps its old
                // value.
                _eChannel.emit(EmptyCallback())
            }
        }
        // The handler is attached after launch and runs on any outcome; storing the job afterwards
        // makes the isActive guard see it on the next call.
        jb.invokeOnCompletion(::onFamilyInfoDone)
        _familyInfoJob = jb
    }

    /**
     * The throwable is ignored; both flags are cleared on success, failure and cancellation alike.
     */
    private fun onFamilyInfoDone(e: Throwable?) {
        _uiState.refreshing = false
        _uiState.loading = false
    }

    /**
     * Called from init; it always asks for a refresh from page 1.
     */
    fun loadMomentsOnStart() {
        loadMoments(true)
    }

    /**
     * Proceeds only when momentState.tryStart accepts the request; cancelMoments is handed to it
     * as the way to cancel the running load.
     */
    private fun loadMoments(isRefresh: Boolean) {
        val momentState = _uiState.momentState
        if (momentState.tryStart(isRefresh) { cancelMoments() }) {
            val jb = viewModelScope.launch {
                // Page 1 on refresh, otherwise the next page: a currentPage of 3 requests page 4.
                // currentPage is then taken from the server's pageInfo.page, not from this number.
                val page = if (isRefresh) 1 else momentState.currentPage + 1
                val res = FamilyActions.fetchPage(page, _fid)
                val pageData = res.unwrapData()
                if (pageData != null) {
                    val usersData = pageData.users.map { UserInfo.parseFromMap(it) }
                    val scoreList = pageData.scoreList ?: emptyList()
                    val items = pageData.moments.mapNotNull { moment ->
                        val user = usersData.firstOrNull { it.uid == moment.uid } ?: return@mapNotNull null
                        // Type 1 is treated as a picture using the first pic's rawPic; every other
                        // type is treated as video using its cover, and missing media becomes an
                        // empty string.
                        val type = if (moment.type == 1) {
                            val pics = moment.pics
                            val pic = pics?.firstOrNull()?.rawPic ?: ""
                            Triple(MediaType.Pic, pic, "")
                        } else {
                            val video = moment.video?.cover ?: ""
                            Triple(MediaType.Video, video, "")
                        }
                        val coverRatio = moment.coverRatio
                        // Width over height, for example 720 by 1280 gives 0.5625; a zero height
                        // gives 0f instead of the Infinity or NaN that float division would
                        // produce.
                        val ratio = if (coverRatio.height == 0) 0f else coverRatio.width.toFloat() / coverRatio.height.toFloat()
                        MomentItem(
                            moment.id,
                            type.second,
                            type.first,
                            null,
                            moment.content,
                            user.headImg ?: "",
                            user.nick ?: "",
                            ratio,
                            moment.avgScore,
                            moment.id in scoreList
                        )
                    }
                    if (isRefresh) {
                        momentState.momentList = items
                    } else {
                        // Appended pages are concatenated, then distinctBy keeps the first
                        // occurrence of each id, so an item repeated by a shifted page keeps its
                        // earlier position and data.
                        momentState.momentList = (momentState.momentList + items).distinctBy { it.id }
                    }
                    momentState.isEmpty = momentState.momentList.isEmpty()
                    // Paging stays enabled unless the server reports finished as 1.
                    momentState.setEnabled(pageData.pageInfo.finished != 1)
                    momentState.currentPage = pageData.pageInfo.page
                } else {
                    // A failed load marks an error only when nothing is shown yet; with existing
                    // items the list stays and no error is set.
                    momentState.isError = momentState.momentList.isEmpty()
                }
            }
            jb.invokeOnCompletion {
                // Releases the loading state however the job ends, including cancellation, unless a
                // newer moments load is still running.
                if (_momentsJob === jb || _momentsJob?.isActive != true) momentState.clearRefreshFlags()
            }
            _momentsJob = jb
        }
    }

    private fun cancelMoments() {
        _momentsJob?.cancel()
    }

    /**
     * Passes isRefresh false, so it fetches the page after currentPage and appends it rather than
     * reloading page 1.
     */
    fun refreshMoments() {
        loadMoments(false)
    }

    /**
     * Does nothing when the id is not in the list. A hidden item gets a new score via addScore; a
     * visible one is modified using scoreReply's scoreId, so scoreReply must already be set, as
     * reportMember does. The dialog closes first, and scoreReply is cleared only after the store
     * call returns.
     */
    fun sendMessage(id: String, score: Int, content: String, an: Boolean) {
        val momentState = _uiState.momentState
        val target = momentState.momentList.firstOrNull { it.id == id } ?: return
        val jb = viewModelScope.launch {
            momentState.isShowScoreDialog = false
            _uiState.loading = true
            if (!target.isVisible) {
                SearchHistoryStore.addScore(id, score, content, an)
            } else {
                SearchHistoryStore.modifyScore(id, momentState.scoreReply!!.scoreId ?: "", score, content, an)
            }
            momentState.scoreReply = null
        }
        jb.invokeOnCompletion(::onSendDone)
    }

    private fun onSendDone(e: Throwable?) {
        _uiState.loading = false
    }

    /**
     * Fetches the user's existing score for the moment and opens the score dialog prefilled with
     * it. With no score info, it uses score 0 and empty content, and anonymity is set only when
     * isAnonymous equals 1. A success with null data returns quietly. A non-success result is cast
     * to Result2.Failure and shown as an error.
     */
    fun reportMember(id: String) {
        val jb = viewModelScope.launch {
            _uiState.loading = true
            val resp = _momentApi.getMyMomentScore(id)
            if (resp.isSuccess()) {
                val scoreData = resp.getOrNull()?.data ?: return@launch
                val info = scoreData.scoreInfo
                val state = MyLastScoreState(
                    index = 0,
                    id = id,
                    score = info?.score ?: 0,
                    scoreId = info?.id,
                    content = info?.content ?: "",
                    isAnonymity = info?.isAnonymous == 1
                )
                _uiState.momentState.scoreReply = state
                _uiState.momentState.isShowScoreDialog = true
            } else {
                (resp as Result2.Failure).showError()
            }
        }
        jb.invokeOnCompletion(::onReportDone)
    }

    private fun onReportDone(e: Throwable?) {
        _uiState.loading = false
    }

    /**
     * Runs FamilyActions.quitFamily and calls onSuccess, on the coroutine, only when the result is
     * exactly true; false or null skips it.
     */
    fun runAfterJoinCheck(onSuccess: () -> Unit) {
        val jb = viewModelScope.launch {
            _uiState.loading = true
            val result = FamilyActions.quitFamily()
            if (result == true) onSuccess()
        }
        jb.invokeOnCompletion(::onCheckDone)
    }

    private fun onCheckDone(e: Throwable?) {
        _uiState.loading = false
    }

    /**
     * Starts five independent loads that run concurrently and write separate uiState fields; any
     * of them already running is left alone.
     */
    fun loadAll() {
        loadFamilyInfo()
        loadMembers()
        loadLiveRooms()
        loadRankings()
        loadGifts()
    }

    /**
     * Fetches member details. A null result keeps the previous lists. Otherwise memberList gets
     * the first five regular members in server order, stayFamilyMemList gets every deputy
     * patriarch, and patriarch gets the first patriarch found, or null.
     */
    private fun loadMembers() {
        val current = _membersJob
        if (current != null && current.isActive) return
        val jb = viewModelScope.launch {
            val info = FamilyActions.fetchDetail(_fid, 1) ?: return@launch
            val members = info.users.map { UserInfo.parseFromMap(it) }
            val regulars = members.filter { it.getFamilyRoleType() == FamilyPanel.Role.RegularMember }
            _uiState.memberList = regulars.take(5).map { u ->
                FamilyPanel.MemberUiState(u.uid, u.headImg ?: "", u.nick ?: "", FamilyPanel.Role.RegularMember)
            }
            _uiState.stayFamilyMemList = members.mapNotNull { usr ->
                if (usr.getFamilyRoleType() == FamilyPanel.Role.DeputyPatriarch) {
                    FamilyPanel.MemberUiState(usr.uid, usr.headImg ?: "", usr.nick ?: "", FamilyPanel.Role.DeputyPatriarch)
                } else {
                    null
                }
            }
            val patriarch = members.firstOrNull { it.getFamilyRoleType() == FamilyPanel.Role.Patriarch }
            _uiState.patriarch = if (patriarch != null) {
                FamilyPanel.MemberUiState(patriarch.uid, patriarch.headImg ?: "", patriarch.nick ?: "", FamilyPanel.Role.Patriarch)
            } else {
                null
            }
        }
        _membersJob = jb
    }

    private fun loadLiveRooms() {
        val current = _liveJob
        if (current != null && current.isActive) return
        val jb = viewModelScope.launch {
            // A null summary leaves famRooms unchanged; otherwise the list is replaced.
            val info = FamilyActions.fetchSummary(_fid) ?: return@launch
            _uiState.famRooms = info.roomList.mapNotNull { data ->
                val room = data.info
                val mode = room.mode
                // only live (0) and chat (1) rooms are shown
                if (mode != 0 && mode != 1) return@mapNotNull null
                // Mode 0 maps to Live and mode 1 to Chat; a missing owner gives an empty name.
                val roomType = if (mode == 0) RoomTypeEnum.Live else RoomTypeEnum.Chat
                val ownName = room.own?.nick ?: ""
                FamilyRoom(room.uid, roomType, room.cover, ownName)
            }
        }
        _liveJob = jb
    }

    private fun loadRankings() {
        val current = _rankGetJob
        if (current != null && current.isActive) return
        val jb = viewModelScope.launch {
            // The two fetches run in parallel as children; joining both keeps _rankGetJob active
            // until both finish, which is what the guard checks. Under structured concurrency, an
            // exception in either child cancels the other.
            val memberRankJob = launch {
                val memberRanks = FamilyActions.fetchMembers(_fid, FamilyPanel.DateType.WEEK) ?: return@launch
                memberRanks.forEach {
                    val rankingState = _uiState.rankingState
                    // ranks above 99 are not shown
                    val clamp = if (it.rank > 99) null else it.rank
                    when (it.rankType) {
                        0 -> rankingState.charmRankNum = clamp
                        1 -> rankingState.vitalityRankNum = clamp
                        2 -> rankingState.guardRankNum = clamp
                        3 -> rankingState.recruitmentRankNum = clamp
                    }
                }
            }
            val rankListJob = launch {
                val rankInfo = FamilyActions.fetchRankInfo(_fid, FamilyPanel.DateType.WEEK) ?: return@launch
                val allUsers = rankInfo.users.map { UserInfo.parseFromMap(it) }
                val rankingState = _uiState.rankingState
                rankingState.rankList = rankInfo.list.mapNotNull { data ->
                    if (data.rankType !in 0..2) return@mapNotNull null
                    if (data.list.isEmpty()) return@mapNotNull null
                    val type: RankingType = when (data.rankType) {
                        0 -> RankingType.Charm
                        1 -> RankingType.Vitality
                        2 -> RankingType.Guard
                        else -> throw IllegalStateException("不存在")
                    }
                    // Scores whose uid has no entry in rankInfo.users are dropped; the rest keep
                    // data.list order.
                    val users = data.list.mapNotNull { score ->
                        val user = allUsers.firstOrNull { it.uid == score.uid }
                        user?.let { FamilyRankingUser(it.uid, it.nick ?: "", it.headImg ?: "", score.score) }
                    }
                    FamilyMemberWeekRankingList(type, users)
                }
            }
            memberRankJob.join()
            rankListJob.join()
        }
        _rankGetJob = jb
    }

    private fun loadGifts() {
        val current = _giftJob
        if (current != null && current.isActive) return
        val jb = viewModelScope.launch {
            // A null payload keeps the previous banners; otherwise the list is replaced whole.
            val res = _bannerApi.getBannerList(2048)
            val data = res.unwrapData() ?: return@launch
            _uiState.banners = data.list
        }
        _giftJob = jb
    }

    /**
     * Sends a join request and sets Applying only when the result is exactly true; loading is
     * cleared on completion either way.
     */
    fun markApplying() {
        val jb = viewModelScope.launch {
            _uiState.loading = true
            val applied = FamilyActions.joinFamily(_fid)
            if (applied == true) {
                _uiState.familyJoinState = FamilyPanel.JoinState.Applying
            }
        }
        jb.invokeOnCompletion(::onApplyDone)
    }

    private fun onApplyDone(e: Throwable?) {
        _uiState.loading = false
    }
}
