/*
 * Debounced click listener that posts a fixed event message to the MessageBus singleton.
 */
package com.km.live.ui.room

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.getTagLong
import app.navigation.setTagLong
import lifecycle2.MessageBus

private class EventClickListener(
    private val target: View,
    private val minInterval: Long
) : View.OnClickListener {
    override fun onClick(view: View, ) {
        val timestamp = System.currentTimeMillis()
        val compare = timestamp - target.getTagLong()
        // Fires only when more than minInterval ms have passed since the time stored in the
        // target's tag; Checkable targets always fire. For example, minInterval 500, stored 1000
        // and now 1300 give 300, so the tap is dropped.
        val shouldTrigger = compare > minInterval || target is Checkable
        if (!shouldTrigger) return
        target.setTagLong(timestamp)
        with (target) {
            run block@{
                val selfTarget = target as ImageView
                MessageBus.instance()
                    .post(MessageBus.EventMessage(1216))
            }
        }
    }
}
