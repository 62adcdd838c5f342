package com.km.core.dialog.base

import android.view.Gravity
import android.view.WindowManager
import com.km.core.R

/**
 * A side panel dialog at the end edge of the screen (right in left-to-right layouts), sliding in
 * from that edge (popEnd_animation_100). Its height is [preferredHeight] (full height unless
 * overridden); the width wraps its content unless [getDialogWidth] is overridden.
 */
open class EndDialogFragment : SuperDialogFragment() {

    override fun getGravity(): Int? = Gravity.END

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /** Height of the panel in px (or a size constant). */
    open val preferredHeight: Int
        get() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = preferredHeight

    override fun getAnimationStyle(): Int = R.style.popEnd_animation_100
}
