/*
 * Debounces clicks on the editor's confirm label. A click counts only when more than intervalMs
 * has passed since the last accepted one, whose time is kept in the target view's tag. An accepted
 * click then saves the name through doFinish.
 */
package com.km.core.function.chat

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.navigation.getTagLong
import app.navigation.setTagLong

internal class DebouncedConfirmClickListener(
    private val target: View,
    private val intervalMs: Long,
    private val activity: ChatRoomSettingEditorActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Example with 700 ms: last accepted at 1000, a click at 1500 is dropped (500 ≤ 700), and
        // a click at 1800 runs (800 > 700). A Checkable target always passes.
        if (now - target.getTagLong() > intervalMs || target is Checkable) {
            target.setTagLong(now)
            (target as TextView).let { activity.doFinish() }
        }
    }
}
