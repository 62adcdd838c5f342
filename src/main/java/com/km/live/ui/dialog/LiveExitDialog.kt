/*
 * Shows a full-width exit panel 180dp tall, anchored to the top, whose Compose content offers
 * close and minimize actions. Close calls ExitListener.onClose and minimize calls onConfirm, each
 * followed by dismiss. setListener must be called before the user taps, and the listener is
 * dropped on dismiss.
 */
package com.km.live.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import app.fans2.showControls
import app.navigation.dpToPx
import app.util.StatusBarUtils
import com.km.core.dialog.base.SuperDialogFragment
import com.km.live.R

class LiveExitDialog : SuperDialogFragment() {
    private var listener: ExitListener? = null
    override fun getAnimationStyle(): Int = R.style.popTop_animation

    override fun getDialogHeight(): Int {
        return 180.dpToPx()
    }

    fun setListener(listener: ExitListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Window setup happens here, before the content is returned, and is skipped when there is
        // no dialog.
        dialog?.run {
            window?.run {
                StatusBarUtils.setLightStatusBar(this, false)
                attributes.run {
                    dimAmount = getDimAmount()
                    // FLAG_DIM_BEHIND is needed for dimAmount to take effect.
                    flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = getDialogHeight()
                    gravity = Gravity.TOP
                    // The attributes object is assigned back so the window applies the new size,
                    // gravity and dim.
                    window?.attributes = this
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                showControls(onClickClose = {
                    listener?.onClose()
                    dismiss()
                }, onClickMini = {
                    listener?.onConfirm()
                    dismiss()
                })
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the listener keeps a dismissed dialog from holding on to its caller, so a
        // dialog shown again needs setListener again.
        listener = null
    }

    interface ExitListener {
        fun onConfirm()
        fun onClose()
    }

}
