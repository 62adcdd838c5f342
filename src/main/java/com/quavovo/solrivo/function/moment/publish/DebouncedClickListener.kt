/*
 * Closes an AtListDialog on a click of the target view and keeps the time of the last accepted
 * click in the target's long tag between clicks.
 */
package com.quavovo.solrivo.function.moment.publish

import android.view.View
import android.widget.Checkable
import app.navigation.getTagLong
import app.navigation.setTagLong

// Ignores clicks that come within intervalMillis of the last accepted one
class DebouncedClickListener(private val target: View,
                             private val intervalMillis: Long,
                             private val dialog: AtListDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getTagLong()
        // With 700 ms, if the last click was accepted at 1000, a click at 1600 is ignored and one
        // at 1701 is accepted. Checkable targets skip the interval check.
        if (currentTime - lastTime > intervalMillis || target is Checkable) {
            target.setTagLong(currentTime)
            dialog.dismiss()     //关闭弹窗
        }
    }
}
