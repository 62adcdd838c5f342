package app.fans2

import app.context.AppContextHolder
import session.UserSession
import app.live3.LiveRoomController as LiveRoomService
import app.liveroom.LiveRoomController
import app.navigation.showToastRes
import app.room.role.RoomRole
import com.therouter.TheRouter
import com.km.core.R
import com.km.core.function.chat.ui.dialog.ChatDialogLauncher
import com.km.core.function.chat.ui.dialog.ExitChatRoomConfirmDialogFragment
import com.km.core.function.room_common.RoomTypeEnum

/**
 * Picks how to leave the current room before entering another one. Every branch either calls the
 * callback, calls action with an ExitRoomHelper, or shows UI that leads to one of these.
 */
object RoomNavigator {

    /**
     * Resolved on first use. The !! throws if TheRouter has no LiveRoomService registered.
     */
    private val session: LiveRoomService by lazy { resolveSession() }

    private val noOpAction = NoOpAction()

    private class NoOpAction : ExitRoomHelper {
        override fun execute() {
        }
    }

    private fun leaveRoom(
        roomId: Int,
        showConfirmDialog: Boolean,
        cb: ExitCallback?,
        action: (ExitRoomHelper) -> Unit
    ) {
        val liveRoomController = LiveRoomController

        // Target is the room already open, so it is resumed instead of left. action is not called.
        if (liveRoomController.currentRoom?.roomId == roomId) {
            // For the room already joined, enterRoom only brings its screen back and reports
            // onSuccess to cb.
            liveRoomController.enterRoom(roomId, callback = cb)
            return
        }

        // The seat the local user holds (the room state keeps it as the selected seat).
        val seatHolder =  liveRoomController.roomState.chat.selectedSeat

        if (seatHolder != null) {
            // Seat position 0 may not leave. Only a toast and onFailure happen, and action
            // never runs.
            if (seatHolder.position == 0) {
                showToastRes(AppContextHolder.getContext(), R.string.cant_leave_room_now)
                cb?.onFailure()
            } else {
                // With the dialog, action runs only if the user confirms. Cancelling calls no
                // callback.
                if (showConfirmDialog) {
                    ChatDialogLauncher.showExitConfirmDialog(
                        ExitChatRoomConfirmDialogFragment.ExitType.OnMicEnterOtherRoom
                    ) {
                        leaveRoomAndRun(action)
                    }
                } else {
                    runLeaveAction(action)
                }
            }
        } else {
            // Not on a seat: the room is left without asking.
            action(LeaveRoomAction())
        }
    }

    private fun leaveRoomAndRun(action: (ExitRoomHelper) -> Unit) {
        runLeaveAction(action)
    }

    private fun runLeaveAction(action: (ExitRoomHelper) -> Unit) {
        action(object : ExitRoomHelper {
            override fun execute() {
                LiveRoomController.closeRoom(LiveRoomController.roomState.chat.mode, keepService = false, alreadyLeaving = false)
            }
        })
    }

    class LeaveRoomAction : ExitRoomHelper {
        override fun execute() {
            LiveRoomController.closeRoom(LiveRoomController.roomState.chat.mode, keepService = false, alreadyLeaving = false)
        }
    }

    private fun leaveLiveRoom(
        roomId: Int,
        cb: ExitCallback?,
        action: (ExitRoomHelper) -> Unit
    ) {
        val session = this.session
        val context = session.getContext3()

        // Same live room: the session is paused and reset, and onSuccess is reported instead
        // of running action.
        if (context?.roomId == roomId) {
            session.pause()
            session.reset()
            cb?.onSuccess()
        } else {
            action(ShowRoomDialogAction())
        }
    }

    /**
     * Only mutes the live session and does not exit it.
     */
    class ShowRoomDialogAction : ExitRoomHelper {
        override fun execute() {
            RoomNavigator.session.setMuted(true)
        }
    }

    fun enterRoom(
        lookRoomId: Int,
        showConfirmDialog: Boolean = true,
        cb: ExitCallback? = null,
        action: (ExitRoomHelper) -> Unit
    ) {
        val liveRoomController = LiveRoomController

        // Requests made while a room is being entered or while live are dropped. No callback fires.
        // (Leaving has no such window: closeRoom drops the joined room at once.)
        if (
            liveRoomController.isEnteringRoom() ||
            session.isLive()
        ) return

        // The interactive live session wins over a chat room when both are active.
        when (getCurrentRoomType()) {
            RoomTypeEnum.Live -> leaveLiveRoom(lookRoomId, cb, action)
            RoomTypeEnum.Chat -> leaveRoom(lookRoomId, showConfirmDialog, cb, action)
            else -> action(noOpAction)
        }
    }

    fun getCurrentRoomType(): RoomTypeEnum? = when {
        session.isInteractive() -> RoomTypeEnum.Live
        LiveRoomController.isInRoom() -> RoomTypeEnum.Chat
        else -> null
    }

    fun getRunningRoom() : RunningRoomWithId? {
        val liveRoomId = session.getContext3()?.roomId
        val chatRoomId = LiveRoomController.currentRoom?.roomId

        return when {
            // If both rooms have an id, Live is reported.
            liveRoomId != null -> RunningRoomWithId(RoomTypeEnum.Live, liveRoomId)
            chatRoomId != null -> RunningRoomWithId(RoomTypeEnum.Chat, chatRoomId)
            else -> null
        }
    }


    data class RunningRoomWithId(
        val type: RoomTypeEnum,
        val rid: Int
    )

    fun handleMenuAction(code: Int) {
        /**
         * Any other code does nothing.
         */
        when (code) {
            6004021 -> {
                ChatDialogLauncher.showRoomAreRunningDialog(RoomTypeEnum.Live) { roomType, isConfirm ->
                    handleLiveConfirm(roomType, isConfirm)
                }
            }

            6004022 -> {
                ChatDialogLauncher.showRoomAreRunningDialog(RoomTypeEnum.Chat) { roomType, isConfirm ->
                    handleChatConfirm(roomType, isConfirm)
                }
            }
        }
    }

    private fun handleLiveConfirm(type: RoomTypeEnum, isConfirm: Boolean) {
        // Confirm ends the live. Otherwise the current user's own live is reopened.
        if (isConfirm) {
            session.refreshRoom()
        } else {
            session.gotoLive(UserSession.getUid())
        }
    }

    private fun handleChatConfirm(type: RoomTypeEnum, isConfirm: Boolean) {
        // Confirm closes the room as owner. Otherwise the user's own room is entered.
        if (isConfirm) {
            LiveRoomController.closeRoom(RoomRole.RoomOwner, false, true)
        } else {
            LiveRoomController.enterRoom(UserSession.getUid())
        }
    }
    private fun resolveSession() : LiveRoomService {
        return TheRouter.get(
            LiveRoomService::class.java
        )!!
    }
}
