/*
 * Throttled click handler for the function button that toggles the input layout between states 3
 * and 0, doing nothing while the layout's chat listener reports isEnabled() as true.
 */
package com.km.tim.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.getTagLong
import app.navigation.setTagLong

class FuncButtonClickListener(
    private val target: View,
    private val intervalMs: Long,
    private val imChatInputLayout: IMChatInputLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Passes only if more than intervalMs has passed since the time last stored on target; a
        // Checkable target skips the wait.
        if ((now - target.getTagLong() > intervalMs) or (target is Checkable)) {
            target.setTagLong(now)
            val iconView = target as ImageView
            val chatListener = imChatInputLayout.chatListenerOf()
            if (chatListener?.isEnabled() != true) {
                when (imChatInputLayout.currentStateOf()) {
                    3 -> imChatInputLayout.setState(0)
                    else -> imChatInputLayout.setState(3)
                }
            }
        }
    }
}
