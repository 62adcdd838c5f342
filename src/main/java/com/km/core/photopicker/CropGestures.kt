package com.km.core.photopicker

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * The crop views' drag and pinch: [matrix] places a picture of the size [pictureSize] answers (null: none yet)
 * under [frame], and every move or zoom is undone as far as it would leave part of the frame uncovered;
 * [moved] shows the new placement.
 */
class CropGestures(
    context: Context,
    private val matrix: Matrix,
    private val frame: RectF,
    private val pictureSize: () -> Pair<Int, Int>?,
    private val moved: () -> Unit,
) {
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepFrameCovered()
            moved()
            return true
        }
    })

    /** Undoes a zoom or move that would leave part of the frame uncovered. */
    private fun keepFrameCovered() {
        val (w, h) = pictureSize() ?: return
        val shown = RectF(0f, 0f, w.toFloat(), h.toFloat())
        matrix.mapRect(shown)
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            val grow = maxOf(frame.width() / shown.width(), frame.height() / shown.height())
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY())
            shown.set(0f, 0f, w.toFloat(), h.toFloat())
            matrix.mapRect(shown)
        }
        var dx = 0f
        var dy = 0f
        if (shown.left > frame.left) dx = frame.left - shown.left
        if (shown.right < frame.right) dx = frame.right - shown.right
        if (shown.top > frame.top) dy = frame.top - shown.top
        if (shown.bottom < frame.bottom) dy = frame.bottom - shown.bottom
        matrix.postTranslate(dx, dy)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            // The pointers changed, so the drag restarts from where they are now.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                val remaining = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP && event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                    matrix.postTranslate(event.x - lastX, event.y - lastY)
                    keepFrameCovered()
                    moved()
                }
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }
}
