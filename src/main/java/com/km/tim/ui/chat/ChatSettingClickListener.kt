/*
 * Opens the chat-settings page when the target view is tapped, throttled by the last-tap time
 * stored on that view's tag. ChatSettingNavAction receives the current remark and fills in the
 * navigation extras.
 */
package com.km.tim.ui.chat

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.navTo
import app.navigation.setTagLong

internal class ChatSettingClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: TimIMChatActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, unless the view is checkable
        if (currentTimeMillis - target.getTagLong() > interval || target is Checkable) {
            target.setTagLong(currentTimeMillis)
            // If the settings LiveData has no value or no remark, an empty string is sent instead.
            val value = activity.viewModel.getSettingLiveData().value?.remark.orEmpty()
            navTo(
                context = activity,
                page = "/tim/chatSetting",
                block = ChatSettingNavAction(activity, value),
            )
        }
    }
}
