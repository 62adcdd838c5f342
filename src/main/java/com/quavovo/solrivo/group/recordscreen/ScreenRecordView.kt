/*
 * A screen-recording control bar that lives as a child of an existing ConstraintLayout instead of
 * its own window, with the same controls as the floating version. Tapping the time text switches
 * between the full controls and the red dot. The close button opens a confirmation that pauses the
 * service until the user continues or discards. The stop button hides the controls, removes the
 * bar from the layout set through setParentLayout, ends the service session and opens the share
 * dialog. The output size sent to that dialog is 720 px wide, with a height that keeps the
 * screen's aspect ratio.
 */
package com.quavovo.solrivo.group.recordscreen

import listener.RareGiftListener

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat

import com.km.core.base.BasicActivity
import com.km.core.view.HSingTextXView
import com.km.solrivo.R

import java.io.File

import session.UserSession

import utils.ViewUtils

import util.DensityUtils
import utils.Logger
import util.ViewStyler

import dialog.ConfirmDialog

/**
 * 录屏条
 */
class ScreenRecordView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Must be true for removeFromParent to take the bar out; disconnectService sets it back to
     * false.
     */
    private var recording: Boolean = false
    private var expanded: Boolean = false
    private var layoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Marks an active session: disconnectService acts only while this is non-null, then clears it.
     */
    private var serviceIntent: Intent? = null
    /**
     * Path handed to the share dialog and deleted by discardRecording when it is non-empty.
     */
    var outPath: String? = null
    /**
     * Stays null until setParentLayout is called; while null, removeFromParent only changes
     * nothing but the check.
     */
    private var parentLayout: ConstraintLayout? = null
    private var recordTime: Long = 0L
    private val maxDuration = 60 * 1000L

    /**
     * Kotlin runs initialisers in declaration order, so this inflation must stay above the
     * findViewById fields below.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_record_float, this)
    }

    private var listener: RareGiftListener? = null

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.logConnected()
            // Keep a reference to the bound service through its local binder
            (service as ScreenRecordService.LocalBinder).getService().also {
                // Until this callback runs, the pause, resume and stop calls on binderService do
                // nothing.
                binderService = it
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }
    private var binderService: ScreenRecordService? = null


    private val notificationManager = NotificationManagerCompat.from(context)
    private val redPoint = findViewById<View>(R.id.v_red_point)!!
    private val timeText = findViewById<HSingTextXView>(com.km.live.R.id.tv_time)!!
    private val statusText = findViewById<HSingTextXView>(R.id.tv_status)!!
    private val startStopButton = findViewById<ImageView>(R.id.iv_start_stop)!!
    private val closeButton = findViewById<ImageView>(com.km.live.R.id.iv_close)!!
    private val videoWidth = 720

    /**
     * Assigned in the init block below, so it has a value before any dialog can read it.
     */
    private val videoHeight: Int

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    init {
        statusText.text = UserSession.getString(R.string.screen_in_recording)
        // The full screen height is used here, not DensityUtils.getScreenHeight().
        val screenRatio = DensityUtils.getScreenWidth().toFloat() /
                DensityUtils.fullScreenHeight().toFloat()
        // For example, a 1080 by 2400 screen gives a ratio of 0.45, so the height is 720 / 0.45 =
        // 1600.
        videoHeight = (videoWidth / screenRatio).toInt()
        closeButton.setOnClickListener {
            showStopDialog()
        }
        startStopButton.setOnClickListener {
            stopRecording()
        }
        statusText.setOnClickListener {
            hideControls()
        }
        // The time text is the only tap target that toggles the controls; this class has no drag
        // handling.
        timeText.setOnClickListener {
            if (expanded) {
                hideControls()
            } else {
                showControls()
            }
        }
        initLayout()
    }

    private fun hideControls() {
        expanded = false
        statusText.visibility = View.GONE
        closeButton.visibility = View.GONE
        startStopButton.visibility = View.GONE
        redPoint.visibility = View.VISIBLE
    }

    /**
     * Stops the recording and reports false to the listener, then clears serviceIntent so a second
     * call does nothing.
     */
    private fun disconnectService() {
        if (serviceIntent != null) {
            binderService?.stopRecording()
            serviceIntent = null
            recording = false
            listener?.onResult(false)
        }
    }

    /**
     * The bar leaves its parent before the session ends; the share dialog comes last.
     */
    private fun stopRecording() {
        hideControls()
        removeFromParent()
        disconnectService()
        showFinishedDialog()
    }

    private fun initLayout() {
        // The params are built once and pinned to the parent's top-start corner, 10 dp in and half
        // the screen height down.
        if (layoutParams == null) {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams?.apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                setMarginStart(ViewUtils.dpToPx(10))
                topMargin = DensityUtils.getScreenHeight() / 2
            }
            setLayoutParams(layoutParams)
        }

        ViewStyler(this)
            .solid(
                UserSession.getColor(com.km.tim.R.color.font_black_60), DensityUtils.dp2px(24F),
                DensityUtils.dp2px(1F), UserSession.getColor(com.km.tim.R.color.color_fc3a3a_red)
            )
        ViewStyler(redPoint).stroke(
            UserSession
                .getColor(com.km.tim.R.color.color_fc3a3a_red), DensityUtils.dp2px(2.5F)
        )
        // Starts hidden; in this class, only setPaused(false) makes it visible.
        visibility = View.GONE
    }

    private fun removeFromParent() {
        // Removes the bar only if it is shown and recording, then sets GONE so later calls skip
        // the removal.
        if (visibility != View.GONE) {
            if (recording) {
                parentLayout?.removeView(this)
                visibility = View.GONE
            }
        }
    }

    private fun showControls() {
        expanded = true
        closeButton.visibility = View.VISIBLE
        startStopButton.visibility = View.VISIBLE
        statusText.visibility = View.VISIBLE
        redPoint.visibility = View.GONE

    }

    /**
     * The dialog can't be dismissed with back or an outside tap. Continue resumes the recording,
     * and cancel discards it. The recording pauses right after the dialog shows.
     */
    private fun showStopDialog() {
        ConfirmDialog(context).apply {
            setGravity(Gravity.CENTER)
            setTitle(UserSession.getString(com.km.login.R.string.tip))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(UserSession.getString(R.string.sure_to_cancel_record))
            setPositiveButton(UserSession.getString(R.string.record_continue)) { dialog, _ ->
                setPaused(false)
                dialog.dismiss()
            }
            setNegativeButton(UserSession.getString(R.string.record_cancel)) { dialog, _ ->
                discardRecording()
                dialog.dismiss()
            }
            show()
        }
        setPaused(true)
    }

    private fun showFinishedDialog() {
        Logger.log("ScreenRecordService", "showFinishedDialog")
        ScreenRecordShareDialog().apply {
            arguments = Bundle().apply {
                putString("outPath", outPath)
                putLong("time", recordTime)
                putInt("width", videoWidth)
                putInt("height", videoHeight)
            }
            show(
                (this@ScreenRecordView.context as BasicActivity).supportFragmentManager,
                "ScreenRecordShareDialog"
            )
        }
    }

    /**
     * Ends the session before deleting the output file; an empty path or a missing file skips the
     * deletion.
     */
    fun discardRecording() {
        removeFromParent()
        disconnectService()
        if (!TextUtils.isEmpty(outPath)) {
            val file = File(outPath!!)
            if (file.exists()) file.delete()
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the parent while paused, unlike GONE.
     */
    fun setPaused(paused: Boolean) {
        if (paused) {
            visibility = View.INVISIBLE
            binderService?.pauseRecording()
        } else {
            visibility = View.VISIBLE
            binderService?.resumeRecording()
        }
    }

    fun setListener(recordStatusListener: RareGiftListener) {
        listener = recordStatusListener
    }

    /**
     * Must be called before a stop or discard for the bar to be removed from its parent.
     */
    fun setParentLayout(parentLayout: ConstraintLayout?) {
        this.parentLayout = parentLayout
    }

}
