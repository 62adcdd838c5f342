/*
 * Opens the friend page from the chat's top view, with the source set to TOP_VIEW. It only does so
 * once a tap passes the view-tag timestamp throttle.
 */
package com.km.tim.ui.chat

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.setTagLong
import track.FriendPageSource

internal class TopViewClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: TimIMChatActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, unless the view is checkable
        if (currentTimeMillis - target.getTagLong() > interval || target is Checkable) {
            // Because the time is saved before navigating, a fast double tap opens only one page.
            target.setTagLong(currentTimeMillis)

            activity.openFriendPage(FriendPageSource.TOP_VIEW)
        }

    }

}
