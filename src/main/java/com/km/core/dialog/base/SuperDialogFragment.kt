package com.km.core.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.km.core.R

/**
 * Base of the app's dialog fragments: a title-less dialog (theme KRoomModeDialog: transparent
 * window background, dimmed behind) whose window size, gravity, dim and animation come from the
 * overridable getters and are applied in [onStart]. [getLayoutId], when not 0, is inflated as the
 * content; otherwise the subclass builds its view in onCreateView.
 */
open class SuperDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog)
    }

    /** Window width in px, or a WindowManager.LayoutParams size constant. */
    open fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /** Window height in px, or a WindowManager.LayoutParams size constant. */
    open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /** Window gravity; null keeps the window's own. */
    open fun getGravity(): Int? = null

    /** Dim behind the window: the theme's backgroundDimAmount. */
    open fun getDimAmount(): Float {
        val value = TypedValue()
        val context = dialog?.context ?: context ?: return 0f
        return if (context.theme.resolveAttribute(android.R.attr.backgroundDimAmount, value, true)) {
            value.float
        } else {
            dialog?.window?.attributes?.dimAmount ?: 0f
        }
    }

    /** Window enter/exit animation style; 0 keeps the theme's. */
    open fun getAnimationStyle(): Int = 0

    /** Content layout inflated by onCreateView; 0 when the subclass creates its view itself. */
    open fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.width = getDialogWidth()
        attributes.height = getDialogHeight()
        getGravity()?.let { attributes.gravity = it }
        attributes.dimAmount = getDimAmount()
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = attributes
        val animationStyle = getAnimationStyle()
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle)
        }
    }
}
