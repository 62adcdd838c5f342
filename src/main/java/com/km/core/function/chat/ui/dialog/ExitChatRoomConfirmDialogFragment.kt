/*
 * Asks the user to confirm leaving a chat room, or entering another room while on mic, in a
 * Compose confirm dialog whose title depends on ExitType. show() finds the current
 * AppCompatActivity, passes the type through the arguments bundle and the callback through the
 * confirmAction field, and then adds the fragment. The confirm button runs the callback and
 * dismisses, and onDismiss resets the callback to a no-op.
 */
package com.km.core.function.chat.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.km.core.R
import app.ui.setTransparentBackground
import app.ui.ActivityTracker
import app.model.ConfirmDialog

class ExitChatRoomConfirmDialogFragment : DialogFragment() {

    /**
     * Compose state holding the callback. It lives only in this instance's memory, so an instance
     * recreated from saved state has the empty default.
     */
    var confirmAction: () -> Unit by mutableStateOf({ })

    companion object {
        fun show(type: ExitType, onConfirm: () -> Unit) {
            // Without a current AppCompatActivity, nothing is shown and onConfirm is not called.
            val activity = ActivityTracker.getCurrentActivity() as? AppCompatActivity ?: return
            // When isStateSaved is true, the action runs at once without asking.
            if (activity.supportFragmentManager.isStateSaved) {
                onConfirm()
                return
            }
            ExitChatRoomConfirmDialogFragment().apply {
                arguments = bundleOf("exitType" to type)
                confirmAction = onConfirm
            }.also {
                it.show(activity.supportFragmentManager, "ExitChatRoomConfirmDialogFragment")
            }
        }
    }

    enum class ExitType {
        OnMicExitRoom,
        RoomOwnerExitRoom,
        OnMicEnterOtherRoom,
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The enum is stored in the bundle as a Serializable value, which is why it is read back
        // with a cast.
        val exitType = requireArguments().get("exitType") as ExitType
        return ComposeView(inflater.context).apply {
            setContent {
                // Both buttons close with dismissAllowingStateLoss, which does not throw if the
                // activity state is already saved. Confirm runs the callback before closing.
                ConfirmDialog.showWithModifier(
                    title = {
                        Text(
                            text = when (exitType) {
                                ExitType.OnMicExitRoom -> stringResource(R.string.exit_chat_room_on_mic_confirm_title)
                                ExitType.RoomOwnerExitRoom -> stringResource(R.string.exit_chat_room_confirm_title)
                                ExitType.OnMicEnterOtherRoom -> stringResource(R.string.open_chat_room_on_mic_confirm_title)
                            }
                        )
                    },
                    dismissAction = {
                        dismissAllowingStateLoss()
                    },
                    confirmAction = {
                        confirmAction()
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Replacing the lambda releases whatever it captured and turns any later confirm into a
        // no-op.
        confirmAction = { }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after the dialog has been created.
        setTransparentBackground()
    }
}
