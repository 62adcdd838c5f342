/*
 * Uses the same tag-based debounce as the confirm listener. An accepted click closes the editor
 * with finish(), so no result is set.
 */
package com.km.core.function.chat

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.getTagLong
import app.navigation.setTagLong

internal class DebouncedFinishClickListener(
    private val target: View,
    private val intervalMs: Long,
    private val activity: ChatRoomSettingEditorActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks exactly intervalMs apart are still dropped because the test is strictly greater.
        // Dropped clicks do not move the stored timestamp.
        if (now - target.getTagLong() > intervalMs || target is Checkable) {
            target.setTagLong(now)
            (target as ImageView).let { activity.finish() }
        }
    }
}
