package com.km.core.dialog.base

import android.view.Gravity
import android.view.WindowManager
import com.km.core.R

/**
 * A side panel dialog: full height at the end edge of the screen (right in left-to-right
 * layouts), sliding in from that edge (popEnd_animation_100). The width wraps its content unless
 * [getDialogWidth] is overridden.
 */
open class EndDialogFragment : SuperDialogFragment() {

    override fun getGravity(): Int? = Gravity.END

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getAnimationStyle(): Int = R.style.popEnd_animation_100
}
