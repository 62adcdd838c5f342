/*
 * Coordinates the live-room PK flow: one state flow holds the running PK (scores, top gift
 * senders, stage, countdown), and a separate Compose state holds the matching bar, which is a
 * candidate invite list, the host's own waiting countdown or an incoming competitor countdown.
 * Public actions read the room id from the router-provided room controller, call LiveApi in a
 * coroutine, raise the busy flag until the call finishes and report failures through showError.
 * applyGameUpdate turns each game message into the PK state, creating it on first arrival and
 * mutating it afterwards, and starts a once-per-second countdown. As soon as a PK state exists,
 * the init collector empties the matching bar, so a bar only shows while no PK is running.
 */
package app.live.pk

import androidx.compose.runtime.mutableStateOf
import app.rallevik.CandidateCountdown
import app.rallevik.CandidateListState
import app.rallevik.CompetitorCountdown
import app.rallevik.PkMatchState
import app.rallevik.SelfCountdown
import app.net.api.isApiException
import app.net.api.showError
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.rtc.RtcEventListener
import app.live3.LiveRoomController
import app.ui.booleanToInt
import app.util.AppLogger
import app.util.UserManager
import call.result.Result2
import com.km.core.function.live.LiveApi
import com.km.core.room.model.RoomPkGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.therouter.TheRouter
import session.UserSession

object PkMatchManager:RtcEventListener {

    /**
     * No dispatcher is given, so coroutines launched here run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(Job())

    private val stateMutable = MutableStateFlow<PrileTecState?>(null)

    private val hostReady = MutableStateFlow(false)

    val hostReadyFlow = hostReady.asStateFlow()

    private val competitorReady = MutableStateFlow(false)

    val competitorReadyFlow = competitorReady.asStateFlow()

    private val roomService by lazy {
        createRoomService()
    }

    val stateFlow = stateMutable.asStateFlow()

    /**
     * Holds whichever matching bar is on screen; matchJob runs a SelfCountdown or
     * CompetitorCountdown, and inviteJobs run the CandidateListState entries.
     */
    private val inviteBarState = mutableStateOf<PkMatchState?>(null)

    val currentState: PkMatchState?
        get() = inviteBarState.value

    private val busyState = mutableStateOf(false)

    val isBusy: Boolean
        get() = busyState.value

    val hasMatch: Boolean
        get() = stateMutable.value != null

    private var matchJob: Job? = null

    private var countdownJob: Job? = null

    /**
     * Cancelling a CoroutineScope stops it from launching anything more, so resetInvites swaps in
     * a fresh scope, which is why this is a var.
     */
    private var inviteScope = CoroutineScope(Dispatchers.Default)

    /**
     * Keyed by userId so that inviting the same user again cancels that user's earlier countdown
     * first.
     */
    private val inviteJobs = mutableMapOf<Int, Job>()

    init {
        // Clear the matching bar whenever a PK is active.
        scope.launch {
            // Mapping to a Boolean and applying distinctUntilChanged makes the collector fire on
            // null/non-null transitions only, not on every replacement of the PK state.
            stateMutable
                .map { it == null }
                .distinctUntilChanged()
                .collect {
                    if (!it) clearMatch()
                }
        }
    }

    private val liveApi: LiveApi
        get() = LiveApi.getApi()

    private val loadingState = mutableStateOf(false)

    val isLoading: Boolean
        get() = loadingState.value

    private fun createRoomService(): LiveRoomController {
        // The !! throws if the router returns null, and because roomService is lazy this happens
        // on the first access.
        return TheRouter.get(LiveRoomController::class.java)!!
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun cancelMatch() {
        // Without a room context the call returns before any busy flag is raised.
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return

        setBusy(true)

        scope.launch {

            val result = liveApi.cancelMatchPk(roomId)

            if (!result.isSuccess) {
                (result as Result2.Failure).showError()
            } else {
                // The bar is cleared only after the server confirms; on failure it stays as it
                // was.
                clearMatch()
            }

        }.invokeOnCompletion {
            // invokeOnCompletion also runs on cancellation or an exception, so the busy flag is
            // reset in every case.
            setBusy(false)
        }
    }

    fun rejectInvite() {
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return

        setBusy(true)

        scope.launch {

            val result = liveApi.cancelPk(roomId)

            if (!result.isSuccess) {
                (result as Result2.Failure).showError()
            }

        }.invokeOnCompletion {
            setBusy(false)
        }
    }

    fun syncInvitingBar() {
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return
        val state = inviteBarState.value as? CandidateListState ?: return

        setBusy(true)

        scope.launch {

            // Builds one comma-separated id list from every candidate shown, e.g. users 12 and 34
            // give "12,34", so one request cancels them all.
            val userIds = state.items.joinToString(",") { it.userId.toString() }

            val result = liveApi.cancelPkInvite(roomId, userIds)

            if (!result.isSuccess) {
                (result as Result2.Failure).showError()
            } else {
                resetInvites()
            }

        }.invokeOnCompletion {
            setBusy(false)
        }
    }

    fun acceptInvite() {
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return

        setBusy(true)

        scope.launch {

            val result = liveApi.getTrack(roomId)

            if (!result.isSuccess) {
                (result as Result2.Failure).showError()
            }

        }.invokeOnCompletion {
            setBusy(false)
        }
    }

    fun clearMatch() {
        matchJob?.cancel()
        // resetInvites acts only when the bar is a candidate list; the countdown bars are dropped
        // by the setCurrentState(null) call after it.
        resetInvites()
        setCurrentState(null)
    }

    fun reset() {
        setLoading(false)
        clearMatch()
        // Unlike clearMatch this also drops the PK state and stops its countdown; setting null
        // does not trigger the init collector, which reacts only to a PK becoming present.
        stateMutable.value = null
        countdownJob?.cancel()
    }

    fun inviteUser(user: CandidateCountdown) {
        // A waiting or competitor bar is replaced by an empty candidate list, and its countdown
        // job is stopped so it cannot overwrite the new bar when it ends.
        if (inviteBarState.value !is CandidateListState) {
            matchJob?.cancel()
            setCurrentState(CandidateListState())
        }
        val state = inviteBarState.value as CandidateListState
        state.items.add(user)
        inviteJobs[user.userId]?.cancel()
        val userId = user.userId
        val job = inviteScope.launch {
            user.runCountdown()
        }
        // The handler removes the user from the list captured here, whether the countdown ended or
        // was cancelled by removeInvite, a re-invite or resetInvites.
        job.invokeOnCompletion {
            state.items.remove(user)
        }
        inviteJobs[userId] = job
    }

    fun removeInvite(userId: Int) {
        inviteJobs[userId]?.cancel()
        val state = inviteBarState.value as? CandidateListState ?: return
        // Cancelling the job above already removes the entry through its completion handler; the
        // lookup below covers an entry that is still present.
        if (state.items.isEmpty()) return
        val index = state.items.indexOfFirst { it.userId == userId }
        if (index != -1) {
            try {
                state.items.removeAt(index)
            } catch (e: Exception) {
            }
        }
    }

    private fun resetInvites() {
        if (inviteBarState.value is CandidateListState) {
            val scope = inviteScope
            // Cancelling the whole scope stops every pending invite countdown in one step.
            scope.cancel()
            inviteScope = CoroutineScope(Dispatchers.Default)
            inviteJobs.clear()
            setCurrentState(null)
        }
    }

    private fun setWaitingState(state: SelfCountdown) {
        resetInvites()
        setCurrentState(state)
        matchJob?.cancel()
        matchJob = scope.launch {
            state.runCountdown()
        }
    }

    private fun setCurrentState(state: PkMatchState?) {
        inviteBarState.value = state
    }

    fun setMatchState(state: CompetitorCountdown) {
        resetInvites()
        setCurrentState(state)
        matchJob?.cancel()
        matchJob = scope.launch {
            // The bar clears itself when the competitor countdown ends; cancelling matchJob ends
            // the coroutine before this line runs.
            state.runCountdown()
            setCurrentState(null)
        }
    }

    fun submitResult(accept: Boolean) {
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return
        val state = inviteBarState.value as? CompetitorCountdown ?: return

        setBusy(true)

        scope.launch {

            // The invite type is sent as its enum ordinal and the answer as an int built by
            // booleanToInt.
            val result = liveApi.answerPkInvite(roomId, state.competitorId, state.type.ordinal, accept.booleanToInt())

            if (!result.isSuccess) {
                val failure = result as Result2.Failure
                // A failed decline is not reported to the user; a failed accept is.
                if (accept) failure.showError()
                // Only an API error clears the bar; other failures leave the competitor countdown
                // running.
                if (failure.failureReason.cause.isApiException()) {
                    clearMatch()
                }
            } else {
                clearMatch()
            }

        }.invokeOnCompletion {
            setBusy(false)
        }
    }

    fun setBusy(value: Boolean) {
        busyState.value = value
    }

    fun refreshPk() {
        setBusy(true)

        scope.launch {
            fetchCurrentPk()
        }.invokeOnCompletion {
            setBusy(false)
        }
    }

    suspend fun fetchRemainCount(): Int? {
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return null

        val result = liveApi.getCancelPkNum(roomId)

        return if (result.isSuccess) {
            (result as Result2.Success).body.data?.num ?: 0
        } else {
            (result as Result2.Failure).showError()
            null
        }
    }

    suspend fun fetchCurrentPk() {
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return

        val result = liveApi.startMatchPk(roomId)

        if (result.isSuccess) {
            val avatar = UserManager.instance.currentUser?.headImg ?: ""
            // The bar shows the current user's avatar, or "" when there is none, and the countdown
            // is created with 60.
            setWaitingState(SelfCountdown(avatar, 60))
            SensorsTracker.trackEventPairs("click_initiate_pk", "pkMode" to 1)
        } else {
            (result as Result2.Failure).showError()
        }
    }

    suspend fun applyGameUpdate(game: RoomPkGame) {

        AppLogger.logDebug("PKIM消息", game.toString())

        val anchors = game.list ?: return
        // The host is the anchor whose uid equals the room id, and the competitor is the first
        // anchor with any other uid; if either is missing the message is ignored.
        val selfAnchor = anchors.firstOrNull { it.uid == roomService.getContext3()?.roomId?.toInt() } ?: return
        val otherAnchor = anchors.firstOrNull { it.uid != selfAnchor.uid } ?: return

        val currentState = stateMutable.value

        val hostTopUsers = selfAnchor.topUserList.map {
            PrileTecTopGiftSender(it.uid, it.headImg)
        }

        val competitorState = PrileTecTeam(
            PrileTecUserInfo(otherAnchor.uid, otherAnchor.nick ?: "", otherAnchor.headImg ?: ""),
            otherAnchor.score
        ).apply {
            topGiftSenders.addAll(
                otherAnchor.topUserList.map {
                    PrileTecTopGiftSender(it.uid, it.headImg)
                }
            )
        }

        // Any step code other than the punish stage's is treated as the PK stage.
        val phase = if (game.step == PkPhase.PunishStage.code) {
            PkPhase.PunishStage
        } else {
            PkPhase.PkStage
        }

        if (currentState == null) {
            val hostState = PrileTecTeam(
                PrileTecUserInfo(selfAnchor.uid, selfAnchor.nick ?: "", selfAnchor.headImg ?: ""),
                selfAnchor.score
            ).apply {
                topGiftSenders.addAll(hostTopUsers)
            }

            // For example, etime 1300 and time 1000 give a total of 300 seconds.
            val total = (game.etime - game.time).toInt()
            // The viewer counts as host when the room id equals the session's own uid; with no
            // room context 0 is compared.
            val isHost = (roomService.getContext3()?.roomId?.toInt() ?: 0) == UserSession.getUid()
            val wait = game.waitSecond
            val mode = if (game.mode == 1) PkMode.MatchMode else PkMode.InviteMode

            val newState = PrileTecState(hostState, competitorState, phase, total, wait, isHost, mode).apply {
                // Marked connected only when the message's stime equals its time.
                isCompetitorConnected = game.stime == game.time
            }

            stateMutable.value = newState
            startCountdown()
            return
        }

        val current = currentState

        if (current.hostState.score != selfAnchor.score || current.competitorInfo.score != otherAnchor.score) {
            // A lead change is emitted only when both new scores are non-zero and different: old
            // 100 vs 150 and new 200 vs 150 emits HostGoAhead, while new 10 vs 0 emits nothing.
            if (selfAnchor.score != otherAnchor.score && selfAnchor.score != 0 && otherAnchor.score != 0) {
                if (current.hostState.score <= current.competitorInfo.score && selfAnchor.score > otherAnchor.score) {
                    current.events.emit(PkGoAhead.HostGoAhead)
                } else if (current.hostState.score >= current.competitorInfo.score && selfAnchor.score < otherAnchor.score) {
                    current.events.emit(PkGoAhead.CompetitorGoAhead)
                }
            }
        }

        current.hostState.score = selfAnchor.score
        current.hostState.topGiftSenders.clear()
        current.hostState.topGiftSenders.addAll(hostTopUsers)

        // On updates the totalSeconds value comes from waitSecond, not from the time span used
        // when the state is created.
        current.totalSeconds = game.waitSecond

        // Same competitor: the team is updated in place. A different uid means a new opponent, so
        // both ready flags go back to false and the whole team is replaced.
        if (current.competitorInfo.info.uid == otherAnchor.uid) {
            current.competitorInfo.score = otherAnchor.score
            current.competitorInfo.topGiftSenders.clear()

            current.competitorInfo.topGiftSenders.addAll(
                otherAnchor.topUserList.map {
                    PrileTecTopGiftSender(it.uid, it.headImg)
                }
            )
        } else {
            setReadyFlags(false, false)
            current.competitorInfo = competitorState
        }

        // The comparison uses the stage from before this message, so the remaining time is
        // recomputed and the countdown restarted only on a stage change.
        if (current.stage != phase) {
            current.remainingSeconds = (game.etime - game.time).toInt()
            startCountdown()
        }

        current.mode = if (game.mode == 1) PkMode.MatchMode else PkMode.InviteMode
        current.stage = phase
    }

    fun setReadyFlags(host: Boolean, competitor: Boolean) {
        hostReady.value = host
        competitorReady.value = competitor
    }

    fun startMatch() {

        // Does nothing unless a PK state exists.
        if (!hasMatch) return
        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return

        scope.launch {

            // The busy flag is raised inside the coroutine here, not before launch as in the other
            // actions.
            setBusy(true)

            val result = liveApi.matchOtherPk(roomId)

            if (!result.isSuccess) {
                (result as Result2.Failure).showError()
            }

        }.invokeOnCompletion {
            setBusy(false)
        }
    }

    private fun startCountdown() {
        // At most one countdown runs; a restart replaces the previous loop.
        countdownJob?.cancel()

        countdownJob = scope.launch {
            while (true) {

                // The state is re-read on every tick, so the loop stops once the PK state is
                // cleared. Starting from 3, it writes 2, 1, 0 one second apart and then exits.
                val remaining = stateMutable.value?.remainingSeconds ?: 0
                if (remaining <= 0) break

                stateMutable.value?.remainingSeconds = remaining - 1
                delay(1000)
            }
        }
    }

    fun isLongMatch(): Boolean? {

        val roomId = roomService.getContext3()?.roomId?.toInt() ?: return null
        val state = stateMutable.value ?: return null

        // Returns null with no room context or no PK state, otherwise true only in match mode with
        // countdownSeconds above 60.
        return state.mode == PkMode.MatchMode && state.countdownSeconds > 60
    }

}
