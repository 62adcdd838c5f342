/*
 * Closes the chat activity on tap, using the same tag-timestamp throttle as the other chat
 * listeners.
 */
package com.km.tim.ui.chat

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.setTagLong

internal class FinishClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: TimIMChatActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, unless the view is checkable
        if (currentTimeMillis - target.getTagLong() > interval || target is Checkable) {
            // The time is saved first. For example, with interval 500 and a stored 1000, a tap at
            // 1400 gives 400, which is not above 500, so it is ignored.
            target.setTagLong(currentTimeMillis)
            activity.finish()
        }
    }

}
