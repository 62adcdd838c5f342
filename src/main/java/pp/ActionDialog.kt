package pp

import android.app.Dialog
import android.content.Context

/** A dialog of actions on a rank row, released with its screen. */
open class ActionDialog(context: Context) : Dialog(context) {
    /** Drops the listeners it holds, so the dialog keeps no reference to its screen. */
    fun release() {
        setOnDismissListener(null)
        setOnCancelListener(null)
        setOnShowListener(null)
    }
}
