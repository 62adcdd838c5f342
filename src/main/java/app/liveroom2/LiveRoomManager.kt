/*
 * Holds the app's single live-room state: the current room context in LiveData, the inRoom and
 * exiting flags, a join timing report and a mini window view. Entering runs gotoLive, then
 * RoomNavigator.enterRoom, then onExitRoomChecked, which either asks for a password or raises
 * exiting. After that, exitOrRun either reopens the already open room through reset or calls
 * joinRoomFlow, which posts an anchor or normal context and opens the room page. Leaving runs
 * through setMuted, which clears the context, PK and seat state and the RTC channel, then destroys
 * the user's own room or leaves another's. Coroutines share one MainScope on the main thread
 * except where IO is named, and login changes reach setMuted through RoomStateCollector.
 */
package app.liveroom2

import android.content.MutableContextWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import call.result.Result2
import app.fans2.ExitCallback
import app.fans2.ExitRoomHelper
import app.fans2.RoomNavigator
import app.invite.PartyHostManager
import app.live.pk.PkMatchManager
import app.live3.LiveRoomController
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.navigation.openPageInTopActivity
import app.navigation.openPageWithDefaults
import app.navigation.showToast
import app.navigation.showToastRes
import app.net.api.ApiException
import app.net.api.ApiResponse
import app.net.api.isApiException
import app.report.AdjustReporter
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.singleevent.SingleLiveEvent
import app.room.RoomSessionController
import app.ui.LoginStateHolder
import app.context.AppContextHolder
import session.UserSession
import app.ui.ActivityTracker
import app.util.LocalizedStrings
import app.util.RefreshThrottle
import com.km.core.base.BasicFragment
import com.km.core.function.live.sticker.StickerBean
import com.km.core.function.live.sticker.StickerSelection
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.LiveStatus
import com.km.core.model.room.ILiveRoomContext
import com.km.core.room.model.LiveEndDataResult
import com.km.live.R
import com.km.live.model.AnchorLiveRoomContext
import com.km.live.model.LiveJoinRoomResult
import com.km.live.model.LiveRoomContext
import com.km.live.model.NormalLiveRoomContext
import com.km.live.model.StartLiveRoomContext
import com.km.live.ui.admin.MeldeMexListDialog
import com.km.live.ui.audience.LiveAudienceDialog
import com.km.live.ui.block.LiveBlackDialog
import com.km.live.ui.dialog.LivePasswordDialog
import com.km.live.ui.live.LiveEndScreen
import com.km.live.ui.room.LiveRoomActivity
import com.km.live.view.LiveMiniView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle2.EventBus
import org.json.JSONObject
import servicehub.ServiceHolder
import java.net.SocketTimeoutException
import java.util.Date
import viewmodel.ViewStoreOwner

class LiveRoomManager : LiveRoomController {
    /**
     * MainScope uses Dispatchers.Main, so launches here that name no dispatcher run their
     * non-suspending code on the main thread; requestAccess switches to IO.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Created on first use, so RoomService.getApi is not called until the first request.
     */
    private val repository by lazy {
        RoomService.getApi()
    }

    /** 房间上下文数据 */
    private val roomContextData = MutableLiveData<LiveRoomContext>()

    /**
     * Read-only view of roomContextData, the only writable holder. joinRoomFlow, postAnchorRoom
     * and dismissDialog post contexts, and resetState and setMuted post null. postValue is applied
     * later on the main thread, so a read right after a post still sees the old context.
     */
    private val roomContext: LiveData<LiveRoomContext> = roomContextData

    /** 进房请求耗时数据 */
    private val timingData = MutableLiveData<JSONObject>()

    /**
     * timingData gets one report per join request from requestJoinRoom, whether the request
     * succeeded or failed.
     */
    private val timing: LiveData<JSONObject> = timingData

    /** 加载状态 */
    val loadingState: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }

    /**
     * Built once, on first use, around a MutableContextWrapper of the application context, with
     * setup run at that moment; close shows it over an activity, and setMuted and pause hide it.
     */
    private val miniView: LiveMiniView by lazy {
        LiveMiniView(MutableContextWrapper(AppContextHolder.context)).apply {
            setup()
        }
    }

    /**
     * Raised by onExitRoomChecked before a join without password and lowered by onExitSuccess,
     * onExitResult and reset. While it is true gotoLive returns at once, and isLive reports it.
     */
    var exiting: Boolean = false

    /**
     * Set by startRoomSession and setInRoom, cleared by setMuted and reset; isRoomOpen returns it,
     * and exitOrRun and joinRoomFlow branch on it.
     */
    private var inRoom: Boolean = false

    /**
     * Set true by resetState, startRoomSession and setMuted, set false by reset, and written
     * directly through setNeedsRefresh.
     */
    private var needsRefresh: Boolean = true

    init {
        // 登录状态变为 IDLE 时退出房间（跳过当前值）
        scope.launch {
            // The collection lives as long as scope, so every later login state is checked for
            // IDLE.
            LoginStateHolder.state
                .drop(1)
                .collect(RoomStateCollector(this@LiveRoomManager))
        }
    }

    /**
     * Clears the posted context, the loading state and the view store as setMuted does, but leaves
     * inRoom, the mini view and the server-side room untouched.
     */
    fun resetState() {
        needsRefresh = true
        roomContextData.postValue(null)
        loadingState.postValue(true)
        ViewStoreOwner.getInstance().clearStore()
    }

    fun getRoomContextData(): LiveData<LiveRoomContext> {
        return roomContext
    }

    fun getTimingData(): LiveData<JSONObject> {
        return timing
    }

    private fun buildDurationText(begin: Long?, end: Long?): String {
        val formatter = LocaleDateFormatCache.getFormat(DatePatternStyle.TimeOnly)
        // Timestamps are seconds, so they are multiplied by 1000 for Date; a null timestamp gives
        // empty text.
        val startText = begin?.let { formatter.format(Date(it * 1000)) }.orEmpty()
        val endText = end?.let { formatter.format(Date(it * 1000)) }.orEmpty()
        // Without both timestamps the duration text is empty. Example: begin 1000 and
        // end 1125 gives 125 / 60 + 1 = 3 minutes, and exactly 120 seconds also gives 3.
        if (begin == null || end == null) return ""
        val durationMinutes = (end - begin) / 60 + 1
        return String.format(UserSession.getString(R.string.live_duration), startText, endText, durationMinutes)
    }

    /**
     * Asks the server to destroy roomId. onDestroyed runs only on success, and the end stats open
     * only when showStats is true and the response carries data; a failed call does nothing.
     */
    private fun checkLiveEnd(roomId: Int, showStats: Boolean, onDestroyed: () -> Unit) {
        scope.launch {
            val result = repository.destroyRoom(roomId)
            if (result.isSuccess()) {
                onDestroyed()
                // isSuccess was checked first, so the cast to Success holds; null data ends the
                // coroutine after onDestroyed has already run.
                val data = (result as Result2.Success<ApiResponse<LiveEndDataResult>>).body.data ?: return@launch
                if (!showStats) {
                    return@launch
                }
                showLiveEndStats(data)
            }
        }
    }

    /**
     * Decides what a join does while inRoom is set. The room already posted as context is reopened
     * through reset with event -21 and action is skipped, while a different room posts event -23
     * and then runs action. Outside a room, action runs at once.
     */
    private fun exitOrRun(roomId: Int, action: () -> Unit) {
        if (isRoomOpen()) {
            // This holds the whole context, not just its id; a null context counts as a different
            // room.
            val contextRoomId = roomContext.value
            if (contextRoomId != null && roomId == contextRoomId.roomId) {
                EventBus.instance.post(EventBus.EventMessage(-21))
                reset()
            } else {
                EventBus.instance.post(EventBus.EventMessage(-23))
                action()
            }
        } else {
            action()
        }
    }

    /**
     * Codes 6004021 and 6004022 go to RoomNavigator.handleMenuAction without showing msg. Every
     * other code, including 0 for failures that are not ApiException, shows msg as a toast unless
     * msg is empty.
     */
    private fun handleJoinError(code: Int, msg: String) {
        when (code) {
            6004021,
            6004022 -> {
                RoomNavigator.handleMenuAction(code)
            }

            else -> {
                if (msg.isNotEmpty()) {
                    showToast(AppContextHolder.context, msg)
                }
            }
        }
    }

    /**
     * The leave request runs on IO in a new MainScope rather than scope, and its result is
     * ignored.
     */
    private fun leaveNormalRoom(roomId: Int) {
        MainScope().launch(Dispatchers.IO) {
            repository.leaveRoom(roomId)
        }
    }

    /**
     * On success, posts the matching room context and opens the room page before onDone runs; on
     * failure, handleJoinError runs before onError. requestJoinRoom delivers both callbacks on the
     * main thread.
     */
    private fun joinRoomFlow(
        roomId: Int,
        password: String?,
        playFlag: Boolean?,
        source: Int,
        onDone: (() -> Unit)?,
        onError: ((Int) -> Unit)?
    ) {
        requestJoinRoom(roomId = roomId, password = password, onSuccess = { joinResult: LiveJoinRoomResult ->
            // The party seats' requests go to the room joined; setMuted clears it again (resetSeats).
            PartyHostManager.setLiveRid(roomId)
            // A live room's id is its anchor's uid (as below).
            PartyHostManager.setHostUid(roomId)
            if (roomId == UserSession.getUid()) {
                val context = AnchorLiveRoomContext(
                    roomId = UserSession.getUid(),
                    from = source,
                )
                // groupId falls back to empty text when the join result has none.
                context.configModel.model.groupId = joinResult.groupId.orEmpty()
                context.joinRoomResult = joinResult
                postAnchorRoom(context)
                // The anchor branch opens the room page only if LiveRoomActivity is not already on
                // top, whereas the normal branch opens it unconditionally.
                if (ActivityTracker.instance.getTopActivity() !is LiveRoomActivity) {
                    openRoomPage()
                }
                RefreshThrottle.launchRefresh()
            } else {
                // playType is 1 only when playFlag is true; both null and false give 0.
                SensorsTracker.trackEventPairs(
                    "click_enter_room",
                    "liveRid" to roomId,
                    "liveMode" to RoomTypeEnum.Live.code,
                    "enterRoomSource" to source,
                    "playType" to if (playFlag == true) 1 else 0,
                )
                val context = NormalLiveRoomContext(
                    roomId = roomId,
                    from = source,
                )
                context.configModel.model.groupId = joinResult.groupId.orEmpty()
                context.joinRoomResult = joinResult
                roomContextData.postValue(context)
                openRoomPage()
            }
            if (this.isRoomOpen()) {
                // If inRoom is still set, reset clears exiting, inRoom and needsRefresh and opens
                // the room page a second time.
                this.reset()
            }
            onDone?.invoke()
        }, onFailure = { code: Int, msg: String ->
            handleJoinError(code, msg)
            onError?.invoke(code)
        })
    }

    /**
     * Sends the join request, calls exactly one of onSuccess or onFailure on the main thread, then
     * posts a timing report. Example: an ApiException with status 500 after a 300 ms call gives
     * http {timeout false, errcode 500, begints t, endts t+300} with type 0.
     */
    private fun requestJoinRoom(
        roomId: Int,
        password: String?,
        onSuccess: ((LiveJoinRoomResult) -> Unit)?,
        onFailure: ((Int, String) -> Unit)?
    ) {
        scope.launch {
            val text = LocalizedStrings.getInstance().getString(R.string.adjust_join_live)
            AdjustReporter.instance.trackEvent(text, null)
            var isTimeout = false
            // errcode stays 0 unless the failure is an ApiException or the request succeeds; in
            // the success case it becomes 200 only after the callbacks have run.
            var errcode = 0
            val bginTs = System.currentTimeMillis()
            val result = repository.joinRoom(roomId, password.orEmpty())
            val endTs = System.currentTimeMillis()
            if (!result.isSuccess()) {
                val reason = (result as Result2.Failure).failureReason
                val error = reason.cause
                if (error.isApiException()) {
                    errcode = (error as ApiException).statusCode
                }
                // isTimeout only goes into the report; callers see the same code 0 as for any
                // other failure that is not ApiException.
                isTimeout = error is SocketTimeoutException
                withContext(Dispatchers.Main) {
                    onFailure?.invoke(errcode, reason.message.orEmpty())
                }
            } else {
                withContext(Dispatchers.Main) {
                    val data = (result as Result2.Success<ApiResponse<LiveJoinRoomResult>>).body.data
                    // A success with null data goes to onFailure instead of onSuccess, yet the
                    // report still records 200.
                    data?.let {
                        // joinRoomTime is stamped when the response is handled, after endTs, just
                        // before onSuccess.
                        data.joinRoomTime = System.currentTimeMillis()
                        onSuccess?.invoke(it)
                    }
                    if (data == null) {
                        onFailure?.invoke(errcode, "")
                    }
                }
                errcode = 200
            }
            val http = JSONObject().apply {
                put("timeout", isTimeout)
                put("errcode", errcode)
                put("begints", bginTs)
                put("endts", endTs)
            }
            val jsonObject = JSONObject().apply {
                put("http",http)
                put("type",0)
            }
            timingData.postValue(jsonObject)
        }
    }

    /**
     * Turns the end-of-live stats into display strings and opens the end tips page in the top
     * activity with them under extra_live_end_data; null stats give empty strings for every field.
     */
    fun showLiveEndStats(data: LiveEndDataResult) {
        scope.launch {
            val stats = data.stats
            val duration = buildDurationText(stats?.beginTs, stats?.endTs)
            val diamondCount = stats?.diamonds?.toString().orEmpty()
            val giftCount = stats?.senders?.toString().orEmpty()
            val newFollowCount = stats?.newFans?.toString().orEmpty()
            val followCount = stats?.spectators?.toString().orEmpty()
            val onlineNum = stats?.onlineFans?.toString().orEmpty()
            val route = "/live/liveEndTips"
            val tips = LiveEndScreen.LiveEndTipsSate(
                duration,
                diamondCount,
                giftCount,
                newFollowCount,
                followCount,
                onlineNum
            )
            withContext(Dispatchers.Main) {
                val extras = bundleOf("extra_live_end_data" to tips)
                route.openPageInTopActivity(extras)
            }
        }
    }

    /**
     * Marks the user as in a room, then calls close in a separate coroutine, which shows the mini
     * view only if a room context is already posted.
     */
    fun startRoomSession() {
        inRoom = true
        needsRefresh = true
        loadingState.postValue(true)
        scope.launch {
            close()
        }
    }

    /**
     * Opens the room page from the application context, then turns off the transition animation of
     * whatever activity is current right after that call.
     */
    private fun openRoomPage() {
        AppContextHolder.context.openPageWithDefaults("/live/room")
        ActivityTracker.instance.getCurrentActivity()?.overridePendingTransition(0, 0)
    }

    /**
     * Resets both the current and the preview sticker to the default; only setMuted calls it, when
     * an anchor context is left.
     */
    private fun clearStickers() {
        StickerSelection.setCurrentSticker(StickerBean.createDefault())
        StickerSelection.setPreviewSticker(StickerBean.createDefault())
    }

    fun postAnchorRoom(context: AnchorLiveRoomContext) {
        roomContextData.postValue(context)
    }

    override fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    /**
     * Writing inRoom changes how exitOrRun and joinRoomFlow treat the next join.
     */
    fun setInRoom(inRoom: Boolean) {
        this.inRoom = inRoom
    }

    /* ===================== 小窗 ===================== */

    override fun close() {
        // Shows the mini view only when the current activity is a FragmentActivity and a room
        // context exists; otherwise nothing happens.
        val activity2 = ActivityTracker.instance.getCurrentActivity()
        val activity = activity2 as? FragmentActivity ?: return
        val context = roomContextData.value ?: return
        miniView.show(activity, context)
    }

    /**
     * Each collection observes roomContextData as a Flow, getting the latest value if one was set
     * and then every later post, null included.
     */
    override val contextFlow: Flow<ILiveRoomContext?>
        get() = roomContextData.asFlow()

    /**
     * The audience dialog is shown only when the top activity is a FragmentActivity; otherwise it
     * is dropped.
     */
    override fun setRoomType(type: RoomTypeEnum) {
        LiveAudienceDialog.newInstance(type).also { dialog ->
            (ActivityTracker.instance.getTopActivity() as? FragmentActivity)?.let {
                dialog.show(it.supportFragmentManager, "LiveAudienceDialog")
            }
        }
    }

    /**
     * Local teardown always happens first; only when skipLeave is false does the server hear of
     * the exit. RoomStateCollector calls this with false.
     */
    override fun setMuted(skipLeave: Boolean) {
        inRoom = false
        needsRefresh = true
        // The context is read before null is posted, so the branch below still knows which kind of
        // room was left.
        val contextData = roomContextData.value

        roomContextData.postValue(null)
        PkMatchManager.reset()
        PartyHostManager.resetSeats()
        // the room's RTC channel (joined on the room's channel token) is left with the room
        ServiceHolder.getService().leaveChannel()
        loadingState.postValue(true)
        ViewStoreOwner.getInstance().clearStore()
        miniView.hide()

        if (skipLeave) {
            return
        }
        // An anchor context resets stickers and destroys the room with end stats shown, and a
        // normal context sends a leave request. Any other context, or none, makes no server call.
        if (contextData is AnchorLiveRoomContext) {
            clearStickers()
            checkLiveEnd(contextData.roomId, true, ::doNothing)
        } else if (contextData is NormalLiveRoomContext) {
            leaveNormalRoom(contextData.roomId)
        }
    }

    private fun showExitAlready() {
        showToastRes(AppContextHolder.context, R.string.exit_already)
    }

    /**
     * Destroys the user's own room without showing stats; the exit_already toast appears only on
     * success.
     */
    override fun refreshRoom() {
        val userId = UserSession.getUid() // 由于目前是将自己的房间Id当做主播的Uid，所以这里使用UserId
        checkLiveEnd(userId, false, ::showExitAlready)
    }

    /**
     * Returns the exiting flag, so it is true from the start of a join without password until its
     * result arrives.
     */
    override fun isLive(): Boolean {
        return exiting
    }

    /**
     * Shown only when the top activity is a FragmentActivity.
     */
    override fun switchRoomType(type: RoomTypeEnum) {
        LiveBlackDialog.newInstance(type).also { dialog ->
            (ActivityTracker.instance.getTopActivity() as? FragmentActivity)?.let {
                dialog.show(it.supportFragmentManager, "LiveBlackDialog")
            }
        }
    }

    /**
     * Hides the mini view only if it is attached to a window.
     */
    override fun pause() {
        if (miniView.isAttachedToWindow) {
            miniView.hide()
        }
    }

    /**
     * Shown only when the top activity is a FragmentActivity, under the tag LiveManagerListDialog.
     */
    override fun resume() {
        MeldeMexListDialog().also { dialog ->
            (ActivityTracker.instance.getTopActivity() as? FragmentActivity)?.let {
                dialog.show(it.supportFragmentManager, "LiveManagerListDialog")
            }
        }
    }

    override fun getContext3(): ILiveRoomContext? {
        return roomContext.value
    }

    override fun isRoomOpen(): Boolean {
        return inRoom
    }

    private fun doNothing() {}

    /**
     * Runs on IO, so onLive is invoked on an IO thread. It fires only when the status call
     * succeeds, the room is live and its liveMode equals the requested one; any failure is silent.
     */
    override fun requestAccess(roomId: Int, liveMode: Int, onLive: (() -> Unit)?) {
        scope.launch(Dispatchers.IO) {
            val result = repository.getLiveStatus(roomId)
            if (result.isSuccess()) {
                val data = (result as Result2.Success<ApiResponse<LiveStatus>>).body.data
                if (data != null && data.isLive && data.liveMode == liveMode && onLive != null) {
                    onLive()
                }
            }
        }
    }

    /**
     * Clears all three flags and reopens the room page. exitOrRun uses it when the requested room
     * is already open, and joinRoomFlow uses it after a join while inRoom was set.
     */
    override fun reset() {
        exiting = false
        inRoom = false
        needsRefresh = false
        openRoomPage()
    }

    /**
     * Confirming passes the text to onInputPsw and then dismisses the dialog; with no
     * FragmentActivity on top, nothing is shown and onInputPsw never runs.
     */
    override fun setOnTitleChange(onInputPsw: (String) -> Unit) {
        LivePasswordDialog().also { dialog ->
            dialog.onConfirm = { psw -> onPasswordSubmitted(onInputPsw, dialog, psw) }
            (ActivityTracker.instance.getTopActivity() as? FragmentActivity)?.let {
                dialog.show(it.supportFragmentManager, "LivePasswordDialog")
            }
        }
    }

    /**
     * True while a room context is posted; since postValue is applied later, it can still be true
     * right after setMuted.
     */
    override fun isInteractive(): Boolean {
        return roomContext.value != null
    }

    /**
     * No server request is made here, and setMuted makes no server call for this context type
     * either.
     */
    override fun dismissDialog() {
        val context = StartLiveRoomContext(UserSession.getUid())
        roomContextData.postValue(context)
        openRoomPage()
    }

    override fun gotoLive(
        roomId: Int,
        playFlag: Boolean,
        fromCheckVoiceRoomStatus: Boolean,
        source: Int,
        onDone: ExitCallback?
    ) {
        // Calls made while a join without password is pending are dropped.
        if (exiting) {
            return
        }
        // gotoLive's playFlag is passed as needsPassword, and fromCheckVoiceRoomStatus becomes the
        // playFlag that ends up in the playType report; onDone goes both to enterRoom and through
        // to the join.
        RoomNavigator.enterRoom(roomId, cb = onDone) { exitRoomHelper: ExitRoomHelper ->
            onExitRoomChecked(playFlag, roomId, this, fromCheckVoiceRoomStatus, source, onDone, exitRoomHelper)
        }
    }

    companion object {
        /**
         * The TheRouter provider of LiveRoomController: it hands out the shared [instance], so the
         * router's callers and the room screens see the same room state.
         */
        @JvmStatic
        fun createInstance(): LiveRoomManager {
            return instance
        }

        /**
         * The password path waits for the dialog and continues in onExitPasswordEntered; the
         * direct path continues in exitAfterConfirm.
         */
        private fun onExitRoomChecked(
            needsPassword: Boolean,
            roomId: Int,
            manager: LiveRoomManager,
            playFlag: Boolean,
            source: Int,
            callback: ExitCallback?,
            exitRoomHelper: ExitRoomHelper
        ) {
            // The user's own room never gets a password prompt. On this path exiting is never
            // raised, and the helper is executed only after a successful join.
            if (needsPassword && roomId != UserSession.getUid()) {
                // The same manager, not a copy; the password callback captures it.
                val clonedValue = manager
                clonedValue.setOnTitleChange { password: String ->
                    onExitPasswordEntered(
                        clonedValue,
                        roomId,
                        playFlag,
                        source,
                        exitRoomHelper,
                        callback,
                        password
                    )
                }
                return
            }
            // Execute the helper and raise exiting before joining. onExitSuccess, onExitResult or
            // reset lowers exiting again.
            exitRoomHelper.execute()
            manager.exiting = true
            manager.exitOrRun(roomId) {
                exitAfterConfirm(manager, roomId, playFlag, source, callback)
            }
        }

        /**
         * Runs after the password is confirmed; if exitOrRun reopens the same room instead, the
         * helper and callback are never reached.
         */
        private fun onExitPasswordEntered(
            manager: LiveRoomManager,
            roomId: Int,
            playFlag: Boolean,
            source: Int,
            exitRoomHelper: ExitRoomHelper,
            callback: ExitCallback?,
            password: String
        ) {
            manager.exitOrRun(roomId) {
                exitWithPasswordCheck(
                    manager,
                    roomId,
                    password,
                    playFlag,
                    source,
                    exitRoomHelper,
                    callback
                )
            }
        }

        /**
         * Success runs the helper and then onSuccess through finishExit; any join error stops the
         * live room through onExitFailed, with no retry, unlike onExitResult.
         */
        private fun exitWithPasswordCheck(
            manager: LiveRoomManager,
            roomId: Int,
            password: String,
            playFlag: Boolean,
            source: Int,
            exitRoomHelper: ExitRoomHelper,
            callback: ExitCallback?
        ) {
            manager.joinRoomFlow(
                roomId = roomId,
                password = password,
                playFlag = playFlag,
                source = source,
                onDone = {
                    finishExit(exitRoomHelper, callback)
                }, onError = { code: Int ->
                    onExitFailed(callback)
                })
        }

        private fun finishExit(exitRoomHelper: ExitRoomHelper, callback: ExitCallback?) {
            exitRoomHelper.execute()
            callback?.onSuccess()
        }

        private fun onExitFailed(callback: ExitCallback?) {
            RoomSessionController.instance.stopLiveRoom()
            callback?.onFailure()
        }

        /**
         * The join without password for the direct path, started with exiting already raised; both
         * outcomes lower it again.
         */
        private fun exitAfterConfirm(
            manager: LiveRoomManager,
            roomId: Int,
            playFlag: Boolean,
            source: Int,
            callback: ExitCallback?
        ) {
            manager.joinRoomFlow(
                roomId = roomId,
                password = null,
                playFlag = playFlag,
                source = source,
                onDone = {
                    onExitSuccess(manager, callback)
                }, onError = { code: Int ->
                    onExitResult(manager, roomId, source, callback, code)
                })
        }

        /**
         * loadingState gets false only here, and the view store is cleared and then reset before
         * the caller hears of success.
         */
        private fun onExitSuccess(manager: LiveRoomManager, callback: ExitCallback?) {
            manager.exiting = false
            manager.loadingState.postValue(false)
            ViewStoreOwner.getInstance().clearStore()
            ViewStoreOwner.getInstance().resetStore()
            callback?.onSuccess()
        }

        /**
         * Example: code 6004000 retries through gotoLive with playFlag true, which gotoLive passes
         * on as needsPassword, so the retry shows the password dialog unless the room is the
         * user's own. exiting is lowered first so that gotoLive does not return early.
         */
        private fun onExitResult(
            manager: LiveRoomManager,
            roomId: Int,
            source: Int,
            callback: ExitCallback?,
            code: Int
        ) {
            manager.exiting = false
            if (code == 6004000) {
                manager.gotoLive(
                    roomId = roomId,
                    playFlag = true,
                    source = source
                )
            } else {
                RoomSessionController.instance.stopLiveRoom()
            }
            // onFailure is reported even when a retry has been started.
            callback?.onFailure()
        }

        private fun onPasswordSubmitted(
            onInputPsw: (String) -> Unit,
            dialog: LivePasswordDialog,
            password: String
        ) {
            onInputPsw(password)
            dialog.dismiss()
        }

        /**
         * A default lazy is synchronized, so threads racing on first access still share one
         * manager, and that first access starts the login collection in init.
         */
        private val instanceLazy = lazy {
            LiveRoomManager()
        }

        /**
         * The getter is renamed for the JVM so it does not clash with the static getInstance.
         */
        val instance: LiveRoomManager
            @JvmName("instanceValue") get() = instanceLazy.value

        /** [instance], for the callers that reach the manager through getInstance(). */
        @JvmStatic
        fun getInstance(): LiveRoomManager = instanceLazy.value
    }
}
