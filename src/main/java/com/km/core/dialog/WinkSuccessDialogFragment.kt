/*
 * Shows a full-screen, transparent, non-cancelable dialog whose content is
 * WinkComposables.winkLambda, then vibrates and closes itself on timers. showIfResumed finds the
 * top activity and shows the dialog once that activity is resumed. onStart styles the window and
 * starts a coroutine that vibrates at 1.6 s and dismisses at 3 s.
 */
package com.km.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.km.core.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.media.ui.setDisposeOnDetach
import app.ui.ActivityTracker
import app.util.StatusBarUtils
import app.ui.VibrationHelper
import app.dialog3.WinkComposables

class WinkSuccessDialogFragment : DialogFragment() {

    private var timerJob: Job? = null


    init {
        // With isCancelable false and canceled-on-touch-outside off, back presses and outside taps
        // don't close the dialog; it closes through the timer in onStart.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireDialog().setCanceledOnTouchOutside(false)
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent(WinkComposables.winkLambda)
        }
    }


    override fun onStart() {
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setWindowAnimations(0)
        dialog!!.window!!.setDimAmount(0f)
        super.onStart()
        StatusBarUtils.setLightStatusBar(dialog!!.window!!, false)
        dialog!!.window!!.navigationBarColor = resources.getColor(R.color.white, null)

        // The elvis keeps one timer across repeated onStart calls, so returning from the
        // background doesn't restart the countdown or vibrate again.
        timerJob = timerJob ?: lifecycleScope.launch {
            launch {
                delay(3000)
                dismissAllowingStateLoss()
            }
            launch {
                delay(1600)
                VibrationHelper.vibrate2()
            }
        }
    }

    companion object {


        fun showIfResumed() {
            (ActivityTracker.getInstance().getTopActivity() as? AppCompatActivity)?.run {
                lifecycleScope.launchWhenResumed {
                    WinkSuccessDialogFragment().showNow(
                        supportFragmentManager,
                        "WinkSuccessDialogFragment"
                    )
                }
            } ?: return
        }
    }
}
