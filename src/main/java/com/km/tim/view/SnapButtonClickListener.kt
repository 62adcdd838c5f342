/*
 * Throttled click handler for the snapshot button that opens the photo panel in state 5 or returns
 * to state 1, skipped while the chat listener reports isVisible() as true.
 */
package com.km.tim.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.getTagLong
import app.navigation.setTagLong

class SnapButtonClickListener(
    private val target: View,
    private val intervalMs: Long,
    private val imChatInputLayout: IMChatInputLayout,
    private val snapView: IMSnapPhotoView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if ((now - target.getTagLong() > intervalMs) or (target is Checkable)) {
            target.setTagLong(now)
            val iconView = target as ImageView
            val chatListener = imChatInputLayout.chatListenerOf()
            if (chatListener?.isVisible() != true) {
                when {
                    imChatInputLayout.currentStateOf() != 5 -> {
                        // The photo list is restored before entering state 5, and the dropdown
                        // popup is scheduled only after the state change.
                        snapView.restorePhotoList()
                        imChatInputLayout.setState(5)
                        snapView.scheduleDropdownPopup()
                    }
                    else -> imChatInputLayout.setState(1)
                }
            }
        }
    }
}
