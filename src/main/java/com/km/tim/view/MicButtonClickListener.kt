/*
 * Throttled click handler for the microphone button that switches the input layout into voice
 * state 4 or back to state 1, using the button's selected flag as the current mode.
 */
package com.km.tim.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.getTagLong
import app.navigation.setTagLong

class MicButtonClickListener(
    private val target: View,
    private val intervalMs: Long,
    private val imChatInputLayout: IMChatInputLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With intervalMs 700 and a stored time of 1000, a click at 1600 is ignored and one at
        // 1701 is accepted, storing 1701.
        if ((now - target.getTagLong() > intervalMs) or (target is Checkable)) {
            target.setTagLong(now)
            val iconView = target as ImageView
            val chatListener = imChatInputLayout.chatListenerOf()
            // A null listener counts as not playing, so the toggle still runs.
            if (chatListener?.isPlaying() != true) {
                when {
                    imChatInputLayout.bindingOf().chatBottombarMic.isSelected -> {
                        imChatInputLayout.updateVoiceIcon(true)
                        imChatInputLayout.setState(1)
                    }
                    else -> {
                        imChatInputLayout.updateVoiceIcon(false)
                        imChatInputLayout.setState(4)
                    }
                }
            }
        }
    }
}
