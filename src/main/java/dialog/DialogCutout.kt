package dialog

import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Lets the shown dialog's window lay out into the display cutout (notch) on short edges, as the
 * screen behind it does, so a full-width sheet is not pushed in by the cutout. Call it from
 * onStart, once the window exists; before Android 9 there is no cutout mode and nothing changes.
 */
fun DialogFragment.autoAdjustCutoutWhenShow() {
    val window = dialog?.window ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.attributes = window.attributes.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
