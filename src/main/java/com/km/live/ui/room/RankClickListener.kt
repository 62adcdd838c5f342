/*
 * Debounced click listener that opens the anchor rank dialog for the current room and the owner's
 * registration region.
 */
package com.km.live.ui.room

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.navigation.getTagLong
import app.navigation.setTagLong
import com.km.core.model.RegRegion
import com.km.live.ui.live.LiveAnchorRankDlgFragment

private class RankClickListener(
    private val target: View,
    private val minInterval: Long,
    private val host: LiveHostFragment
) : View.OnClickListener {
    override fun onClick(view: View, ) {
        val timestamp = System.currentTimeMillis()
        val compare = timestamp - target.getTagLong()
        // Example: minInterval 800, stored 2000 and now 2900 give 900, which passes, and 2900 is
        // stored as the new tag time.
        val shouldTrigger = compare > minInterval || target is Checkable
        if (!shouldTrigger) return
        target.setTagLong(timestamp)
        with (host) {
            run block@{
                val selfTarget = target as TextView
                val factory = LiveAnchorRankDlgFragment.FACTORY
                // When the join result or its owner is missing, the region falls back to
                // RegRegion.EN.code.
                factory.newInstance(getLiveViewModelOf().roomId(), getLiveViewModelOf()
                    .joinRoomResult.value?.owner?.reg_region ?: RegRegion.EN.code).show(
                    childFragmentManager, "LiveAnchorRankDlgFragment")
            }
        }
    }
}
