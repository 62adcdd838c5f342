package filter

import android.content.Context
import com.km.core.view.ToastUtils

/**
 * Why an item cannot be added to the current pick (selection.SelectionManager.checkAcceptable).
 * A cause without a message has already been reported elsewhere and shows nothing.
 */
class IncapableCause(@JvmField val message: String?) {

    companion object {
        /** Shows the cause's message as a toast; a null cause shows nothing. */
        @JvmStatic
        fun show(context: Context, cause: IncapableCause?) {
            val message = cause?.message ?: return
            ToastUtils.show(context, message)
        }
    }
}
