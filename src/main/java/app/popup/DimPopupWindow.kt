/*
 * A bottom-sliding PopupWindow that is full width, wraps its content's height, is focusable, has a
 * transparent background and listens to its own dismissal. Each overridden show method returns
 * without showing unless the popup was built with an Activity that is not finishing. Exceptions
 * from the platform show and dismiss calls are swallowed. On dismiss, when dimBackground is true,
 * the activity window alpha goes back to 1 before the event is passed to dismissListener, and
 * onTouch dismisses on a release above the anchor view's top.
 */
package app.popup

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.km.core.R

/**
 * A popup window that restores the window alpha on dismiss and is only shown while its activity is alive.
 */
open class DimPopupWindow(private val context: Context) : PopupWindow(context),
    PopupWindow.OnDismissListener, View.OnTouchListener {
    /**
     * While true, onDismiss resets the activity window to fully opaque.
     */
    private var dimBackground = true

    private var dismissListener: OnDismissListener? = null

    /**
     * Set only when the constructor context is an Activity; while null, setWindowAlpha does
     * nothing and no show method displays the popup.
     */
    private var activity: Activity? = null

    private var anchorView: View? = null

    fun isDimBackground(): Boolean {
        return dimBackground
    }

    /**
     * The attributes are written back with setAttributes, because changing the returned copy alone
     * does not update the window.
     */
    protected fun setWindowAlpha(alpha: Float) {
        activity?.apply {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.alpha = alpha
            window.setAttributes(lp)
        }
    }

    init {
        if (context is Activity) {
            activity = context
        }

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true

        animationStyle = R.style.showFromBottom
        setBackgroundDrawable(
            ColorDrawable(0)
        )
        // The super call is used because this class handles the dismiss callback itself and relays
        // it to dismissListener.
        super.setOnDismissListener(this)
    }


    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDismiss() {
        if (dimBackground) {
            setWindowAlpha(1f)
        }

        dismissListener?.onDismiss()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // With no anchor view the touch is reported as unhandled; for example, with an anchor top
        // of 300, a release at y 120 dismisses, while one at y 450 is consumed without dismissing.
        val maskLimit: Int = (anchorView?: return false).top
        val motionY = event.y.toInt()
        if (event.action == MotionEvent.ACTION_UP) {
            if (motionY < maskLimit) {
                dismiss()
            }
        }

        return true
    }

    override fun showAsDropDown(anchor: View?) {
        activity?.apply { if(isFinishing) return } ?: return

        try {
            super.showAsDropDown(anchor)
        } catch (e: Exception) {
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int)  {
        activity?.apply { if(isFinishing) return } ?: return

        try {
            super.showAtLocation(parent, gravity, x, y)
        } catch (e: Exception) {
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        // Same rule as the other overloads: show only when an activity exists and is not
        // finishing.
        if (activity != null && (activity == null || !(activity?.isFinishing == true))) {
            try {
                super.showAsDropDown(anchor, xoff, yoff)
            } catch (e: Exception) {
            }
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        activity?.let {
            if(it.isFinishing) {
                return
            }
        } ?: return

        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity)
        } catch (e: Exception) {
        }
    }
}
