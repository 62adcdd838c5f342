/*
 * Shows a confirmation dialog for joining a family. Its title is a platform TextView hosted in
 * Compose so HTML styling can highlight the family name. The name is HTML-escaped and then
 * formatted into the string's %s slot, so markup inside a name shows as plain text.
 */
package app.exitdialog

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.design.Theme
import app.model.ConfirmDialog
import com.km.core.R

@Composable
fun showConfirmJoinFamily(onDismissRequest: () -> Unit, name: String, onConfirm: () -> Unit) {
    // Confirm runs onConfirm first and then onDismissRequest, so the dialog closes after the
    // caller's action. Cancel only dismisses.
    ConfirmDialog.show(
        onDismissRequest = onDismissRequest,
        title = {
            val textColor = Theme.colors.primaryText.toArgb()
            AndroidView(factory = { ctx ->
                val textView = TextView(ctx).apply {
                    // The color was read from the theme in the composable title and is captured
                    // when the view is created.
                    setTextColor(textColor)
                    textSize = 16f
                    setTypeface(null, Typeface.BOLD)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                textView
            }, update = {
                // Show the family name in red inside the confirmation text
                it.text = HtmlCompat.fromHtml(String.format(it.context.getString(R.string.confirm_to_join_s_family).replace("%s", "<font color=\"#F02436\">%s</font>", false), TextUtils.htmlEncode(name)), 0)
            })
        },
        dismissAction = onDismissRequest,
        confirmAction = {
            onConfirm()
            onDismissRequest()
        }
    )
}
