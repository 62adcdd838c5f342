package util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.util.InputUtils

/** Soft keyboard show/hide and visibility changes of an activity's window. */
object KeyboardUtils {

    /** Keyboard shown or hidden; [height] in px (0 when hidden). Return true to stop listening. */
    fun interface KeyboardVisibilityListener {
        fun onVisibilityChanged(visible: Boolean, height: Int): Boolean
    }

    @JvmStatic
    fun show(view: View) = InputUtils.showKeyboard(view)

    @JvmStatic
    fun showKeyboard(view: View) = InputUtils.showKeyboard(view)

    @JvmStatic
    fun showKeyboard(view: View, delayMillis: Long) = InputUtils.showKeyboardDelayed(view, delayMillis)

    @JvmStatic
    fun hide(view: View) = InputUtils.hideKeyboard(view)

    @JvmStatic
    fun hideKeyboard(view: View) = InputUtils.hideKeyboard(view)

    /**
     * Calls [listener] whenever the keyboard opens, closes or changes height over [activity]'s
     * window. The keyboard counts as shown when it covers more than 15% of the window (less is
     * taken for the navigation bar).
     */
    @JvmStatic
    fun setOnKeyboardVisibilityListener(activity: Activity, listener: KeyboardVisibilityListener) {
        val root = activity.window.decorView
        val frame = Rect()
        var lastHeight = -1
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(frame)
                val covered = root.height - frame.bottom
                val height = if (covered > root.height * 0.15f) covered else 0
                if (height == lastHeight) return
                lastHeight = height
                if (listener.onVisibilityChanged(height > 0, height)) {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    @JvmStatic
    fun listen(activity: Activity, listener: KeyboardVisibilityListener) =
        setOnKeyboardVisibilityListener(activity, listener)
}
