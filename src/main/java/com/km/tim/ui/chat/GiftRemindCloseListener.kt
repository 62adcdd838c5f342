/*
 * Handles the gift reminder's close control. A throttled tap runs the activity's relation enter
 * animation, then reports the reminder event with the CLOSE action code.
 */
package com.km.tim.ui.chat

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.setTagLong
import app.report.GiftPanelAction
import app.report.SensorsTracker

internal class GiftRemindCloseListener(
    private val target: View,
    private val interval: Long,
    private val activity: TimIMChatActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, unless the view is checkable
        if (currentTimeMillis - target.getTagLong() > interval || target is Checkable) {
            target.setTagLong(currentTimeMillis)
            activity.showRelationEnterAnim()
            // GiftRemindClickListener uses the same event name and key, so keeping the CLOSE code
            // is what keeps the two reports distinguishable.
            SensorsTracker.trackEventPairs(
                "chat_send_gift_remind_action", "chatSenGiftRemindAct" to GiftPanelAction.CLOSE.code,
            )
        }
    }
}
