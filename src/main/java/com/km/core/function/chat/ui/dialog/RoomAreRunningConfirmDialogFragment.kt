/*
 * Asks the user what to do when a live or chat room is already running, and reports the answer as
 * the room type plus a boolean. Launcher.show puts the room type in the arguments and stores the
 * caller's callback. onCreateView then builds the Compose confirm dialog, where either button
 * calls the callback before closing, and onDismiss resets it.
 */
package com.km.core.function.chat.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import app.model.ConfirmDialog
import app.ui.setTransparentBackground
import app.ui.ActivityTracker

class RoomAreRunningConfirmDialogFragment : DialogFragment() {

    /**
     * Kept in Compose state so the buttons see any reassignment. The Boolean is true for the
     * confirm (return to room) button and false for the dismiss button. A fragment recreated by
     * the system keeps its arguments but starts with this no-op.
     */
    var confirmCallback: (RoomTypeEnum, Boolean) -> Unit by mutableStateOf<(RoomTypeEnum, Boolean) -> Unit>({ _, _ -> })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if no arguments were set. Launcher.show stores the enum under this same key.
        val roomType = requireArguments()["roomType"] as RoomTypeEnum
        return ComposeView(inflater.context).apply {
            setContent {
                // Each action calls the callback before dismissing, so the caller gets the answer
                // before onDismiss swaps in the no-op.
                ConfirmDialog.showWithModifier(
                    title = {
                        when (roomType) {
                            // Only Live and Chat get a title. Any other room type leaves the title
                            // empty, but both buttons still work.
                            RoomTypeEnum.Live ->
                                Text(stringResource(R.string.live_room_already_run))
                            RoomTypeEnum.Chat ->
                                Text(stringResource(R.string.chat_room_already_run))
                            else -> Unit
                        }
                    },
                    confirmText = ReturnToRoomDialogContent.returnToRoomContent,
                    dismissText = ReturnToRoomDialogContent.confirmCloseContent,
                    dismissAction = {
                        confirmCallback(roomType, false)
                        dismissAllowingStateLoss()
                    },
                    confirmAction = {
                        confirmCallback(roomType, true)
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drop the caller's callback once the dialog is gone
        confirmCallback = { _, _ -> }
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }

    companion object Launcher {
        fun show(
            roomType: RoomTypeEnum,
            onConfirm: (RoomTypeEnum, Boolean) -> Unit
        ) {
            val activity = ActivityTracker.getTopActivity()
            // When there is no AppCompatActivity on top, nothing is shown and onConfirm is never
            // called.
            if (activity !is AppCompatActivity) return
            val dialog = RoomAreRunningConfirmDialogFragment().apply {
                arguments = bundleOf("roomType" to roomType)
                confirmCallback = onConfirm
            }
            dialog.show(activity.supportFragmentManager, "RoomAlreadyRunningConfirmDialogFragment")
        }
    }
}
