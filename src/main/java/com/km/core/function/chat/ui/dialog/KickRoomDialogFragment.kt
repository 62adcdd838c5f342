/*
 * Shows a dialog over the currently tracked activity with a countdown formatted as mm:ss inside
 * the s_unlock string. show() attaches a new fragment with the countdown in its arguments. The
 * Compose content reads the countdown from CountdownViewModel on each recomposition. It closes
 * itself when that value reaches zero or when the confirm button is pressed.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.km.core.R
import java.util.Locale
import app.ui.setTransparentBackground
import app.ui.ActivityTracker
import com.km.core.function.chat.ui.dialog.KickedDialogContent
import app.model.ConfirmDialog

class KickRoomDialogFragment : DialogFragment() {

    private val viewModel: CountdownViewModel by viewModels()

    companion object {
        fun show(countdown: Int) {
            // If there is no tracked activity, or it is not an AppCompatActivity, show returns
            // silently and no dialog appears, because a supportFragmentManager is required.
            val activity = ActivityTracker.getCurrentActivity() as? AppCompatActivity ?: return
            KickRoomDialogFragment().apply {
                // Keeping the countdown in the arguments bundle lets it survive the fragment being
                // recreated by the framework.
                arguments = bundleOf(
                    "倒计时秒数" to countdown
                )
            }.show(activity.supportFragmentManager, "KickRoomDialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                val countdown = viewModel.countdown

                // Close the dialog once the countdown has run out
                SideEffect {
                    if (countdown == 0) {
                        // Allowing state loss avoids an exception if the countdown reaches zero
                        // after the host has already saved its state.
                        dismissAllowingStateLoss()
                    }
                }

                ConfirmDialog.showWithModifier(
                    title = KickedDialogContent.kickedContent,
                    text = {
                        val formattedTime = remember(countdown) {
                            // For example, a countdown of 125 gives minutes 2 and seconds 5, shown
                            // as 02:05. remember only recomputes the text when the countdown
                            // changes.
                            val minutes = countdown / 60
                            val seconds = countdown % 60
                            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                        }
                        Text(text = stringResource(R.string.s_unlock, formattedTime))
                    },
                    dismissText = null,
                    confirmText = KickedDialogContent.knowContent,
                    confirmAction = { dismissAllowingStateLoss() }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is applied in onStart, after the dialog and its window have been created.
        setTransparentBackground()
    }
}
