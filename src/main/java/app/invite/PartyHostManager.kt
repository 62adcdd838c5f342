/*
 * Keeps one shared party-seat state for a live room. It holds three seat flows, a pending flow for
 * users who leave a seat, the current live rid, the enlarged-seat selection and a shared
 * PlayerUiState. Each action reads the live rid, launches a coroutine that calls LiveApi, updates
 * stateHolder flags and shows the error on failure. syncRoomLines is the inbound path: under a
 * mutex it rebuilds seats, pending requests and the applicant count from a RoomLineList.
 * setLiveRid must come first, since most actions return without doing anything while the rid is
 * null, and resetSeats clears it again.
 */
package app.invite

import app.context.AppContextHolder
import session.UserSession
import app.live.ui2.PartyMember
import app.live.ui2.PartyType
import app.live.ui2.PlayerUiState
import app.navigation.showToast
import app.net.api.showError
import app.notice3.LiveRoomLauncher
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.ui.booleanToInt
import com.km.core.R
import com.km.core.function.live.LiveApi
import com.km.core.room.model.RoomLineList
import call.result.Result2
import live.welvilio.WelviLioIconState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.quavotia.isApiException

object PartyHostManager {
    /**
     * MainScope runs on the main dispatcher, so the stateHolder flags are written on the main
     * thread after each API call suspends and resumes.
     */
    private val scope = MainScope()
    val stateHolder = PlayerUiState()
    private val mutex = Mutex()
    private val partyType = LiveRoomLauncher.RoomType.PARTY
    /**
     * Exactly three seats, indexed 0 to 2; syncRoomLines fills them from the first three entries
     * of the line list.
     */
    private val seatStates = listOf(
        MutableStateFlow<CalvaRixUserState?>(null),
        MutableStateFlow<CalvaRixUserState?>(null),
        MutableStateFlow<CalvaRixUserState?>(null)
    )
    val seatFlows: List<StateFlow<CalvaRixUserState?>> =
        seatStates.map { it.asStateFlow() }
    /**
     * A snapshot of who held a seat at the previous sync, compared against the next sync to find
     * users who dropped off.
     */
    private val pendingQueue = mutableListOf<CalvaRixUserState>()
    private val _pendingFlow = MutableStateFlow<CalvaRixUserState?>(null)
    val pendingFlow: StateFlow<CalvaRixUserState?> = _pendingFlow.asStateFlow()
    private val _liveRidFlow = MutableStateFlow<Int?>(null)
    val liveRidFlow: StateFlow<Int?> = _liveRidFlow.asStateFlow()
    private val liveApi: LiveApi = LiveApi.getApi()

    /**
     * Returns the mode of the seat held by the current user, or null when they hold none of the
     * three seats.
     */
    fun getMyMode(): PartyType? {
        return seatStates.firstOrNull { it.value?.uid == UserSession.getUid() }?.value?.type
    }

    /**
     * Returns false without a request when no live rid is set; otherwise returns whether the
     * invite call succeeded, showing its error when it fails.
     */
    suspend fun checkPermission(inviteUid: Int): Boolean {
        val liveRid = liveRidFlow.value ?: return false
        val result = liveApi.invite(liveRid, inviteUid)
        if (result.isSuccess()) return true
        result.showError()
        return false
    }

    /**
     * Refuses when the current user is already among the pending requests; otherwise stateHolder
     * must be ready, there must be fewer than three requests (three listed already fails), and the
     * current uid must differ from the live rid.
     */
    fun canApplyForSeat(): Boolean {
        if (stateHolder.pendingRequests.any { it.userId == UserSession.getUid() }) {
            return false
        }
        return stateHolder.isReady && stateHolder.pendingRequests.size < 3 &&
                UserSession.getUid() != liveRidFlow.value
    }

    fun applyConnection(type: PartyType, muted: Boolean) {
        val liveRid = liveRidFlow.value ?: return
        SensorsTracker.trackEvent("click_apply_connection", mapOf("liveRid" to liveRid))
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            // VIDEO maps to media type 2 and MIC to 1, as in openSeat and switchSeatMode;
            // isSeeking turns true only on success and is cleared by leaveSeat, declineApply or a
            // sync that lists the user.
            val mediaType = when (type) { PartyType.VIDEO -> 2; PartyType.MIC -> 1 }
            val result = liveApi.apply(liveRid, mediaType, muted.booleanToInt())
            if (result.isSuccess()) stateHolder.isSeeking = true else result.showError()
        }.invokeOnCompletion(PartyErrorHandler)
    }

    fun leaveSeat() {
        val liveRid = liveRidFlow.value ?: return
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            val result = liveApi.cancelApply(liveRid)
            // A failure is cast to Result2.Failure; when its cause is not an API exception the
            // seeking flag is still cleared, while an API-side rejection keeps it set, and either
            // way the error is shown.
            if (result.isSuccess()) stateHolder.isSeeking = false
            else { if (!(result as Result2.Failure).failureReason.cause.isApiException()) stateHolder.isSeeking = false; result.showError() }
        }.invokeOnCompletion(PartyErrorHandler)
    }

    /**
     * Clears stateHolder, the seats, the previous-seat snapshot, the live rid and the enlarged
     * seat, but the pending flow keeps its last value; rid-dependent actions then do nothing until
     * setLiveRid runs again.
     */
    fun resetSeats() {
        stateHolder.reset()
        seatStates.forEach { it.value = null }
        pendingQueue.clear()
        _liveRidFlow.value = null
        _selectedSeatFlow.value = null
    }

    fun endLive() {
        val liveRid = liveRidFlow.value ?: return
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            val result = liveApi.leave(liveRid)
            // On failure the live room is relaunched in LIVE mode with the party room type before
            // the error is shown; muteSeat and inviteGuest follow the same pattern.
            if (!result.isSuccess()) {
                LiveRoomLauncher.startLive(liveRid, LiveRoomLauncher.RoomMode.LIVE, partyType)
                result.showError()
            }
        }.invokeOnCompletion(PartyErrorHandler)
    }

    /**
     * Local only: there is no API call, just the seeking flag cleared and the decline toast shown.
     */
    fun declineApply() {
        stateHolder.isSeeking = false
        showToast(
            AppContextHolder.getContext(),
            AppContextHolder.getContext().getString(R.string.host_decline_your_apply)
        )
    }

    fun updateInviteState(state: HostInvitePartyState) {
        stateHolder.mediaTransform = state
    }

    fun muteSeat(uid: Int) {
        val liveRid = liveRidFlow.value ?: return
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            val result = liveApi.kickOut(liveRid, uid)
            if (!result.isSuccess()) {
                LiveRoomLauncher.startLive(liveRid, LiveRoomLauncher.RoomMode.LIVE, partyType)
                result.showError()
            }
        }.invokeOnCompletion(PartyErrorHandler)
    }

    fun openSeat(lock: Boolean, rid: Int, seat: Int, free: Boolean, mode: PartyType) {
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            // Clears the invite state stored by updateInviteState before answering, so it is gone
            // even if the answer fails.
            stateHolder.mediaTransform = null
            stateHolder.isFirstFrameRendered = true
            val mediaType = when (mode) { PartyType.VIDEO -> 2; PartyType.MIC -> 1 }
            val result = liveApi.answerInvite(rid, lock.booleanToInt(), seat, mediaType, free.booleanToInt())
            if (!result.isSuccess()) result.showError()
        }.invokeOnCompletion(PartyErrorHandler)
    }

    fun setLiveRid(rid: Int?) {
        _liveRidFlow.value = rid
    }

    /**
     * Declared after resetSeats refers to it, which works because the object's properties are
     * initialized before any of its methods can be called from outside.
     */
    private val _selectedSeatFlow = MutableStateFlow<Int?>(null)

    /** The uid of the seat whose video the party panel shows enlarged; null when none is. */
    val selectedSeatFlow: StateFlow<Int?> = _selectedSeatFlow.asStateFlow()

    fun selectSeat(seat: Int?) {
        _selectedSeatFlow.value = seat
    }

    fun switchSeatMode(type: PartyType) {
        val liveRid = liveRidFlow.value ?: return
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            val mediaType = when (type) { PartyType.VIDEO -> 2; PartyType.MIC -> 1 }
            val result = liveApi.setMode(liveRid, mediaType)
            if (!result.isSuccess()) result.showError()
        }.invokeOnCompletion(PartyErrorHandler)
    }

    fun inviteGuest(seat: Int, muted: Boolean) {
        scope.launch {
            stateHolder.isFirstFrameRendered = true
            // Unlike the other actions this one does not return early: with no live rid it calls
            // opMic with 0 and skips the relaunch on failure.
            val liveRid = liveRidFlow.value
            val result = liveApi.opMic(liveRid ?: 0, muted.booleanToInt(), seat)
            if (!result.isSuccess()) {
                liveRid?.let { LiveRoomLauncher.startLive(it, LiveRoomLauncher.RoomMode.LIVE, partyType) }
                result.showError()
            }
        }.invokeOnCompletion(PartyErrorHandler)
    }

    suspend fun syncRoomLines(line: RoomLineList) {
        // The mutex keeps overlapping syncs from interleaving, since pendingQueue and the seat
        // flows are read and rewritten across several steps.
        mutex.withLock {
            val enlarged = _selectedSeatFlow.value
            // Closes the enlarged video once no video-mode (mode 2) line entry has that uid,
            // including when the list is empty.
            if (enlarged != null && line.list.filter { it.mode == 2 }.firstOrNull { it.uid == enlarged } == null) {
                _selectedSeatFlow.value = null
            }
            for (i in 0..2) {
                // Seats follow list order: with two entries, seats 0 and 1 are filled and seat 2
                // becomes null; mode 2 is video and any other mode is mic.
                val info = line.list.getOrNull(i)
                if (info != null) {
                    val type = if (info.mode == 2) PartyType.VIDEO else PartyType.MIC
                    seatStates[i].value = CalvaRixUserState(info.uid, type, info.micMuteOpAdmin)
                } else {
                    seatStates[i].value = null
                }
            }
            // Being listed in the lines means the current user's application was handled, so
            // seeking stops.
            if (line.list.firstOrNull { it.uid == UserSession.getUid() } != null) {
                stateHolder.isSeeking = false
            }
            // Emit previously seated users that no longer hold a seat
            pendingQueue.forEach { pending ->
                if (seatStates.filter { it.value?.uid == pending.uid }.isEmpty()) {
                    // _pendingFlow is a StateFlow, so emit only replaces its value; if two users
                    // drop in one sync a slow collector may see only the last, and an equal
                    // repeated value does not notify again.
                    _pendingFlow.emit(pending)
                }
            }
            // Rebuilds the snapshot from the new seats for the next comparison.
            pendingQueue.clear()
            seatStates.forEach { state ->
                state.value?.let { pendingQueue.add(it) }
            }
            // Every list entry becomes a member, not just the first three; missing nick and
            // headImg become empty strings, fansLevel 0 means no badge, and speaking is true when
            // micMuteOpAdmin is 0.
            stateHolder.pendingRequests.clear()
            line.list.forEach { info ->
                val nickname = info.nick ?: ""
                val headImg = info.headImg ?: ""
                val welviLioIconState = if (info.fansLevel == 0) null
                else WelviLioIconState(info.fansLevel, info.fansIcon ?: "", info.fansBackground ?: "", info.fansName ?: "")
                val member = PartyMember(
                    info.uid,
                    nickname,
                    headImg,
                    info.guardLv,
                    welviLioIconState,
                    if (info.mode == 1) PartyType.MIC else PartyType.VIDEO
                )
                member.speaking = info.micMuteOpAdmin == 0
                stateHolder.pendingRequests.add(member)
            }
            // The server's applyNum is stored as the position.
            stateHolder.position = line.applyNum
        }
    }

    /** The anchor of the room joined: the seat panel (showPartyPanel) gives them the anchor's tools. */
    fun setHostUid(uid: Int) {
        stateHolder.errorCode = uid
    }

    /**
     * Answers an application for the given seat; returns false when no live rid is set or when the
     * call fails, after showing the error.
     */
    suspend fun requestSeatMic(seat: Int, muted: Boolean): Boolean {
        val liveRid = liveRidFlow.value ?: return false
        val result = liveApi.answerApply(liveRid, muted.booleanToInt(), seat)
        if (result.isSuccess()) return true
        result.showError()
        return false
    }

    /**
     * Passes the uid list straight to stateHolder's setSelectedTracks.
     */
    fun updateUidList(uidList: List<Int>) {
        stateHolder.setSelectedTracks(uidList)
    }
}
