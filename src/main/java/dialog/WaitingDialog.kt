package dialog

import android.content.Context
import com.km.core.view.LoadingDialog

/** The legacy rank pages' waiting dialog: the app's loading dialog, released with its screen. */
class WaitingDialog(context: Context) : LoadingDialog(context) {
    /** Drops the listeners it holds, so the dialog keeps no reference to its screen. */
    fun release() {
        setOnDismissListener(null)
        setOnCancelListener(null)
        setOnShowListener(null)
    }
}
