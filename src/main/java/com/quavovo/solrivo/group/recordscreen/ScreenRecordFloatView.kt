/*
 * A screen-recording control that floats above other apps in its own system window, which the user
 * can drag and tap to open or close its buttons. Touch events go through onTouch: each move shifts
 * the window through moveWindow, and a release that travelled less than the touch slop switches
 * between the full controls and the red dot, but only while recording is true. The close button
 * opens a confirmation that pauses the recording service until the user continues or discards. The
 * stop button hides the controls, takes the view off the window, ends the service session and
 * opens the share dialog. The service reference arrives asynchronously through serviceConnection,
 * so every call on binderService is null-safe.
 */
package com.quavovo.solrivo.group.recordscreen

import listener.RareGiftListener

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat

import com.km.core.base.BasicActivity
import com.km.core.view.HSingTextXView
import com.km.solrivo.R

import java.io.File

import app.context.AppContextHolder
import session.UserSession

import utils.ViewUtils

import util.DensityUtils
import utils.Logger
import util.ViewStyler

import dialog.ConfirmDialog

/**
 * 录屏悬浮view
 */
class ScreenRecordFloatView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnTouchListener {

    /**
     * Guards both removeFromWindow and the tap toggle in onTouch; disconnectService sets it back
     * to false.
     */
    private var recording: Boolean = false
    /**
     * True while the close, start-stop and status views are showing; onTouch reads it to choose
     * between hiding and showing them.
     */
    private var expanded: Boolean = false
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Raw screen position of the previous touch event, used to compute the step of each drag move.
     */
    private var lastRawX: Int = 0
    private var lastRawY: Int = 0
    /**
     * Where the gesture began; ACTION_UP measures the total travel from here to tell a tap from a
     * drag.
     */
    private var downRawX: Int = 0
    private var downRawY: Int = 0
    /**
     * disconnectService only stops, unbinds and notifies the listener when this is non-null, and
     * it nulls it afterwards, so a second call does nothing.
     */
    private var serviceIntent: Intent? = null
    /**
     * Handed to the share dialog and deleted by discardRecording; a null or empty path skips the
     * deletion.
     */
    var outPath: String? = null
    private var recordTime: Long = 0
    private val maxDuration = 60 * 1000L

    /**
     * Must stay above the findViewById fields: Kotlin runs initialisers in declaration order, so
     * the layout is inflated before those lookups, whose !! would otherwise throw.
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
                // Until this runs, the pause, resume and stop calls made through binderService?.
                // do nothing.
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
    /**
     * Integer division comes first, so 1080 px becomes 1080 / 3 = 360, then 720; a height of 2340
     * becomes 1560. Both values go to the share dialog.
     */
    private val videoWidth = DensityUtils.getScreenWidth() / 3 * 2
    private val videoHeight = DensityUtils.getScreenHeight() / 3 * 2
    /**
     * Smallest movement, in pixels, that counts as a drag rather than a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    init {
        closeButton.setOnClickListener {
            showStopDialog()
        }
        startStopButton.setOnClickListener {
            stopRecording()
        }
        statusText.setOnClickListener {
            hideControls()
        }
        setOnTouchListener(this)
        initWindow()
    }

    /**
     * Stops the recording before unbinding, then reports false to the listener.
     */
    private fun disconnectService() {
        if (serviceIntent != null) {
            binderService?.stopRecording()
            context.unbindService(serviceConnection)
            serviceIntent = null
            recording = false
            listener?.onResult(false)
        }
    }

    /**
     * The deltas are previous minus current, so subtracting them moves the window with the finger.
     * For example, a finger moving from x 100 to 130 gives -30, and x grows by 30. With START or
     * TOP gravity, x and y are offsets from the top-left corner.
     */
    private fun moveWindow(deltaX: Int, deltaY: Int) {
        layoutParams?.let { it.x = it.x - deltaX }
        layoutParams?.let { it.y = it.y - deltaY }
        windowManager?.updateViewLayout(this, layoutParams)
    }

    /**
     * The view leaves the window before the service is released. The share dialog comes last and
     * receives outPath and recordTime.
     */
    private fun stopRecording() {
        hideControls()
        removeFromWindow()
        disconnectService()
        showFinishedDialog()
    }

    private fun initWindow() {
        // The window manager and params are created only once; every later step runs again on each
        // call.
        if (windowManager == null) {
            windowManager = AppContextHolder.get().getSystemService(Context.WINDOW_SERVICE)
                    as WindowManager
            layoutParams = WindowManager.LayoutParams()
        }
        // Before Android O, overlays use TYPE_SYSTEM_ALERT; from O on, apps must use
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        } else {
            layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.x = ViewUtils.dpToPx(10)
        // Starts 10 dp from the left, with its top edge at half the screen height.
        layoutParams?.y = DensityUtils.getScreenHeight() / 2
        layoutParams?.format = PixelFormat.TRANSLUCENT
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        // Fresh LayoutParams start with no flags, so the !! holds. FLAG_NOT_FOCUSABLE leaves key
        // input with the window underneath.
        layoutParams?.flags = layoutParams?.flags!! or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        ViewStyler(this)
                .solid(UserSession.getColor(com.km.tim.R.color.font_black_60), DensityUtils.dp2px(24F),
                        DensityUtils.dp2px(1F), UserSession.getColor(com.km.tim.R.color.color_fc3a3a_red))
        ViewStyler(redPoint).stroke(UserSession
                .getColor(com.km.tim.R.color.color_fc3a3a_red), DensityUtils.dp2px(2.5F))
        // Starts hidden; nothing in this class makes it visible except setPaused(false).
        visibility = View.GONE
    }

    private fun removeFromWindow() {
        // Removes the view only if it is shown and recording. It then sets GONE, so later calls
        // skip the removal.
        if (visibility != View.GONE) {
            if (recording) {
                windowManager?.removeView(this)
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
     * The dialog can't be dismissed with back or an outside tap, so the user must either continue,
     * which resumes, or cancel, which discards. Recording pauses as soon as the dialog shows, and
     * the view turns INVISIBLE meanwhile.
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
            // The context must be a BasicActivity, or the cast throws a ClassCastException.
            show((this@ScreenRecordFloatView.context as BasicActivity).supportFragmentManager,
                    "ScreenRecordShareDialog")
        }
    }

    private fun hideControls() {
        expanded = false
        statusText.visibility = View.GONE
        closeButton.visibility = View.GONE
        startStopButton.visibility = View.GONE
        redPoint.visibility = View.VISIBLE
    }

    /**
     * Returns false for every event, so the view's own touch handling also runs.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val action = event.action
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = rawX
                downRawY = rawY
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                moveWindow(lastRawX - rawX, lastRawY - rawY)
                lastRawX = rawX
                lastRawY = rawY
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.rawX.toInt() - downRawX
                val dy = event.rawY.toInt() - downRawY
                // For example, dx 3 and dy 4 give a distance of 5, which counts as a tap when the
                // slop is larger than 5.
                val distance = Math.sqrt((dx * dx + dy * dy).toDouble()).toInt()
                if (distance < touchSlop) {
                    if (recording) {
                        if (expanded) {
                            hideControls()
                        } else {
                            showControls()
                        }
                    }
                }
                // Applies the last step of movement between the final move and the release.
                moveWindow(lastRawX - rawX, lastRawY - rawY)
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Hides the view while paused, but keeps its space in the layout.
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
     * Removes the view and ends the session before deleting the output file, but only if the file
     * exists.
     */
    fun discardRecording() {
        removeFromWindow()
        disconnectService()
        if (!TextUtils.isEmpty(outPath)) {
            val file = File(outPath!!)
            if (file.exists()) file.delete()
        }
    }

}
