/*
 * Debounced click listener that opens the room recommendation dialog for the host's current room
 * id.
 */
package com.km.live.ui.room

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.navigation.getTagLong
import app.navigation.setTagLong
import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgFragment

private class RoomRecClickListener(
    private val target: View,
    private val minInterval: Long,
    private val host: LiveHostFragment
) : View.OnClickListener {
    override fun onClick(view: View, ) {
        val timestamp = System.currentTimeMillis()
        val compare = timestamp - target.getTagLong()
        // A Checkable target passes at once, so every tap on it opens the dialog.
        val shouldTrigger = compare > minInterval || target is Checkable
        if (!shouldTrigger) return
        target.setTagLong(timestamp)
        with (host) {
            run block@{
                val selfTarget = target as TextView
                // The room id is read at click time, so the dialog uses the room that is current
                // at that tap.
                LiveRoomRecDlgFragment.create(getLiveViewModelOf().roomId())
                    .show(childFragmentManager, "LiveRoomRecDlgFragment")
            }
        }
    }
}
