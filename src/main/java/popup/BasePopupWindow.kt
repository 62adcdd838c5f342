package popup

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

/** A popup that can dim the screen behind it while it shows (off unless [setDimEnabled] turns it on). */
open class BasePopupWindow(context: Context) : PopupWindow(context) {

    private var dimEnabled = false

    fun setDimEnabled(enabled: Boolean) {
        dimEnabled = enabled
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (!dimEnabled) return
        val root = contentView?.rootView ?: return
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.5f
        (root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(root, params)
    }
}
