/*
 * Shows chat-room dialogs by delegating to each fragment's show function. The kick and
 * room-running dialogs first pass through canShowDialog, but the exit dialog does not.
 */
package com.km.core.function.chat.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import app.ui.ActivityTracker
import com.km.core.function.room_common.RoomTypeEnum

object ChatDialogLauncher {

    /**
     * Skips the canShowDialog gate that the other two dialogs use.
     */
    fun showExitConfirmDialog(type: ExitChatRoomConfirmDialogFragment.ExitType, onConfirm: () -> Unit) {
        ExitChatRoomConfirmDialogFragment.show(type, onConfirm)
    }

    fun showKickRoomDialog(countDownSecs: Int) {
        if (!canShowDialog()) return
        KickRoomDialogFragment.show(countDownSecs)
    }

    fun showRoomAreRunningDialog(type: RoomTypeEnum, onConfirm: (RoomTypeEnum, privateApply: Boolean) -> Unit) {
        if (!canShowDialog()) return
        RoomAreRunningConfirmDialogFragment.show(type, onConfirm)
    }

    /**
     * Returns false when no AppCompatActivity is current or its fragment manager has saved state,
     * so the dialog is silently dropped.
     */
    private fun canShowDialog(): Boolean {
        val activity = ActivityTracker.getCurrentActivity() as? AppCompatActivity ?: return false
        if (activity.supportFragmentManager.isStateSaved) return false
        return true
    }
}
