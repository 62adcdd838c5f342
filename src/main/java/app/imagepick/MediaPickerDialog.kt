/*
 * Shows a bottom list dialog on the top activity for choosing a photo or video and routes the
 * tapped row to one of three callbacks.
 */
package app.imagepick

import app.network.CountdownDialog
import app.ui.ActivityTracker
import app.util.LocalizedStrings
import com.km.core.R
import kotlin.jvm.JvmStatic

object MediaPickerDialog {

    @JvmStatic
    fun createPickerDialog(
        items: List<BottomListDialogs.DialogItem>?,
        onPickImage: () -> Unit,
        onPickVideo: () -> Unit,
        onCancel: () -> Unit,
    ): CountdownDialog {
        // A null or empty list falls back to the photo, video and cancel entries.
        val options = (items?.takeIf { it.isNotEmpty() } ?: ArrayList<BottomListDialogs.DialogItem>().apply {
            add(BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.select_photo), false, 0))
            add(BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.select_video), false, 0))
            add(BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.cancel), false, -1))
        }).toMutableList()
        return BottomListDialogs.createDialog(ActivityTracker.getInstance().getTopActivity(), options) { _, _, position, _ ->
            when (position) {
                0 -> onPickImage()
                1 -> onPickVideo()
                else -> onCancel()
            }
        }
    }
}
