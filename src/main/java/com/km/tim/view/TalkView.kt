package com.km.tim.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.util.FileDirs
import audio.RecorderManager
import com.km.tim.R
import java.io.File

/**
 * The hold-to-talk overlay of the chat screen (root of view_stub_talk.xml). Showing it starts a
 * voice recording into the audio cache and hiding it stops the recording. The chat then asks
 * whether the recording counts (not cancelled by sliding up, at least one second long), its length
 * in seconds and its file.
 */
class TalkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintView = TextView(context)
    private var recording = false
    private var cancelled = false
    private var startTime = 0L
    private var recordTime = 0
    private var savePath = ""

    init {
        val density = resources.displayMetrics.density
        hintView.setTextColor(Color.WHITE)
        hintView.textSize = 14f
        hintView.gravity = Gravity.CENTER
        val padding = (16 * density).toInt()
        hintView.setPadding(padding, padding, padding, padding)
        hintView.background = GradientDrawable().apply {
            setColor(0x99000000.toInt())
            cornerRadius = 8 * density
        }
        hintView.setText(R.string.cancel_send1)
        addView(hintView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) startRecord() else stopRecord()
    }

    /** true while the finger has slid far enough up that releasing drops the recording. */
    fun setCancelHint(cancel: Boolean) {
        cancelled = cancel
        hintView.setText(if (cancel) R.string.cancel_send2 else R.string.cancel_send1)
    }

    fun isRecordValid(): Boolean = !cancelled && recordTime >= 1 && File(savePath).exists()

    /** Length of the last recording in whole seconds. */
    fun getRecordTime(): Int = recordTime

    fun getSavePath(): String = savePath

    private fun startRecord() {
        if (recording) return
        cancelled = false
        recordTime = 0
        hintView.setText(R.string.cancel_send1)
        savePath = File(FileDirs.getAudioCachePath(), "${System.currentTimeMillis()}.aac").absolutePath
        startTime = SystemClock.elapsedRealtime()
        RecorderManager.getInstance().start2(savePath)
        recording = true
    }

    private fun stopRecord() {
        if (!recording) return
        recording = false
        RecorderManager.getInstance().stop()
        recordTime = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
        if (cancelled) {
            File(savePath).delete()
        }
    }
}
