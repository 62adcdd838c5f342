/*
 * Closes the editor on click, but drops clicks that come within the delay of the last accepted
 * one. The time of the last accepted click is stored as a tag on the target view. Checkable
 * targets are never throttled.
 */
package com.km.tim.ui.setting

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.setTagLong

class FinishClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: ChatSettingEditorActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.getTagLong()
        val shouldProcess =
            currentTime - lastClickTime > delay || target is Checkable
        if (shouldProcess.not()) {
            return
        }
        // Only accepted clicks update the stored time, so rejected taps do not extend the wait.
        target.setTagLong(currentTime)

        activity.finish()
    }
}
