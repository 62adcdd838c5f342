/*
 * Throttled click handler for the quote close button that emits a null message through
 * ImMessageFlow once the interval has passed.
 */
package com.km.tim.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.getTagLong
import app.navigation.setTagLong
import app.im3.ImMessageFlow

class QuoteCloseClickListener(
    private val target: View,
    private val intervalMs: Long
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks within intervalMs of the last accepted one are dropped unless target is
        // Checkable.
        if ((now - target.getTagLong() > intervalMs) or (target is Checkable)) {
            target.setTagLong(now)
            val iconView = target as ImageView
            ImMessageFlow.emitMessage(null)
        }
    }
}
