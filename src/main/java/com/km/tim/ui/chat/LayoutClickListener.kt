package com.km.tim.ui.chat

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.setTagLong

/**
 * Placing this on a view consumes its taps with no action beyond updating the stored click time.
 */
internal class LayoutClickListener(
    private val target: View,
    private val interval: Long,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Compared with the time saved on the target view, not on the view passed in.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, unless the view is checkable
        if (currentTimeMillis - target.getTagLong() > interval || target is Checkable) {
            // Only records the click time; the click is consumed without further action
            target.setTagLong(currentTimeMillis)
        }
    }

}
