/*
 * Debounced click listener that shows the live guide dialog on the host's child fragment manager.
 */
package com.km.live.ui.room

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.navigation.getTagLong
import app.navigation.setTagLong
import com.km.live.ui.dialog.LiveGuideDialog

private class GuideClickListener(
    private val target: View,
    private val minInterval: Long,
    private val host: LiveHostFragment
) : View.OnClickListener {
    override fun onClick(view: View, ) {
        val timestamp = System.currentTimeMillis()
        val compare = timestamp - target.getTagLong()
        // Checkable targets bypass the interval. Other targets need strictly more than minInterval
        // ms since the stored tag time, so a gap exactly equal to minInterval is still ignored.
        val shouldTrigger = compare > minInterval || target is Checkable
        if (!shouldTrigger) return
        target.setTagLong(timestamp)
        with (host) {
            run block@{
                val selfTarget = target as TextView
                LiveGuideDialog.newInstance()
                    .show(childFragmentManager, "LiveGuideDialog")
            }
        }
    }
}
