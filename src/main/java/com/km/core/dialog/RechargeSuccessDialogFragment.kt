/*
 * Shows a dialog listing the items a recharge delivered, drawn with Compose inside a ComposeView.
 * show finds the top activity and returns without showing anything unless it is an
 * AppCompatActivity. Otherwise it shows a new instance and then fills title and items. Both are
 * Compose state, so the content recomposes whenever they change. The single confirm button
 * dismisses the dialog, and onStart narrows the window.
 */
package com.km.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.ui.ActivityTracker
import app.util.DisplayUtils
import com.km.core.R
import app.media.ui.setDisposeOnDetach
import session.UserSession
import app.model.ConfirmDialog
import androidx.compose.material3.Text

class RechargeSuccessDialogFragment : DialogFragment() {

    companion object {
        fun show(title: String, list: List<RechargeSuccessData>) {
            val activity = ActivityTracker.getInstance().getTopActivity()
            if (activity !is AppCompatActivity) return

            RechargeSuccessDialogFragment().also {
                // title and items are assigned after show(), and not through arguments. A
                // recreated instance therefore starts with the default title and an empty list.
                it.show(activity.supportFragmentManager, "RechargeSuccessDialogFragment")
                it.title = title
                it.items.addAll(list)
            }
        }
    }

    /**
     * Row data handed to RechargeList through items.
     */
    data class RechargeSuccessData(
        val url: String,
        val name: String,
        val isAway: Boolean
    )


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(inflater.context)
        composeView.setDisposeOnDetach()
        composeView.setContent {
            // One wide "done" button under the list of what was bought; it closes the dialog.
            ConfirmDialog.showWithModifier(
                properties = ConfirmDialog.ConfirmDialogProperties(ConfirmDialog.DialogType.BigConfirm),
                title = { Text(title.toString()) },
                text = { RechargeList(items) },
                dismissText = null,
                confirmText = DialogComposables.dialogContent,
                confirmAction = remember(this@RechargeSuccessDialogFragment) { { dismiss() } }
            )
        }
        return composeView
    }

    /**
     * Compose state, so a title assigned after show() redraws the title slot.
     */
    var title by mutableStateOf<String?>(UserSession.getString(R.string.recharge_success))
    val items = mutableStateListOf<RechargeSuccessData>()


    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val wlp = window.attributes
        // A 1080-pixel-wide screen gives 918. Only the width is changed.
        wlp.width = (DisplayUtils.getScreenWidth() * 0.85f).toInt() // 85%的屏幕宽度
        window.attributes = wlp
    }

}
