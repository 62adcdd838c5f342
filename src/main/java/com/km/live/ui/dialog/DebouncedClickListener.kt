/*
 * Dismisses a dialog on click, storing each accepted click time in the target's tagLong to drop
 * quick repeats.
 */
package com.km.live.ui.dialog

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.navigation.tagLong

class DebouncedClickListener(
    private val target: View, 
    private val delayMillis: Long,
    private val dialog: LiveGuideDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val last = target.tagLong
        // With a 700 ms delay, a click 500 ms after the last accepted one is dropped; Checkable
        // targets always pass.
        if (now - last > delayMillis || target is Checkable) {
            target.tagLong = now
            (target as ImageView).let {
                dialog.dismiss()
            }
        }
    }
}
