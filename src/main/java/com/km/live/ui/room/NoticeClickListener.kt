/*
 * Debounced click listener that shows the room notice dialog with the bulletin from the host's
 * join-room result.
 */
package com.km.live.ui.room

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.navigation.getTagLong
import app.navigation.setTagLong
import com.km.live.ui.notice.LiveRoomNoticeDlalogFragment

private class NoticeClickListener(
    private val target: View,
    private val minInterval: Long,
    private val host: LiveHostFragment
) : View.OnClickListener {
    override fun onClick(view: View, ) {
        val timestamp = System.currentTimeMillis()
        val compare = timestamp - target.getTagLong()
        val shouldTrigger = compare > minInterval || target is Checkable
        if (!shouldTrigger) return
        target.setTagLong(timestamp)
        val text = with (host) {
            val selfTarget = target as TextView
            // Any missing link in joinRoomResult, rinfo or bulletin yields an empty string, and
            // the dialog is still shown with it.
            val ret = getLiveViewModelOf().joinRoomResult.value?.rinfo?.bulletin.orEmpty()
            ret
        }
        // Shown outside the with block, so it names host.childFragmentManager explicitly.
        LiveRoomNoticeDlalogFragment.newInstance(text)
            .show(host.childFragmentManager, "RoomNoticeDlalogFragment")
    }
}
