/*
 * Click listener that hides the given ConstraintLayout and stops the activity's current gift
 * animation. It uses the view's tagLong as the time of the last accepted click, so repeated clicks
 * are dropped.
 */
package com.km.tim.ui.chat

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation.tagLong

internal class ThrottledClickHideListener(
   private val view: View,
   private val interval: Long,
   private val activity: TimIMChatActivity
) : View.OnClickListener {

    /**
     * Acts on the constructor's view, not on the clicked view passed in.
     */
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        val diff = current - view.tagLong
        
        // Repeated clicks within the interval are ignored unless the view is Checkable
        if (diff > interval || view is Checkable) {
            view.tagLong = current
            // The cast throws if the view is not a ConstraintLayout.
            val layout = view as ConstraintLayout
            layout.visibility = View.GONE
            activity.giftAnimHelper.stopCurrent()
        }
        
    }
    
}
