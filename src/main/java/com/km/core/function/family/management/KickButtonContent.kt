/*
 * Shows a centred bold TextView inside Compose, through AndroidView, with the kick-out-of-family
 * message and the member's nickname inserted in a highlight colour. createKickTextView builds the
 * view once, bindKickText fills its text on each update pass, and invoke lets callers use an
 * instance like a composable call.
 */
package com.km.core.function.family.management

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.km.core.R
import app.design.Theme

class KickButtonContent(
    private val user: FamilyUserInManagement
) {
    private fun createKickTextView(color: Int, context: Context): TextView = TextView(context).apply {
        setTextColor(color)
        textSize = 16f
        setTypeface(null, Typeface.BOLD)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * The string's %s is first wrapped in a font tag, so only the inserted nickname gets the
     * colour. For example, "Kick %s out" becomes "Kick <font color=…>%s</font> out", and then the
     * escaped name fills the %s. FROM_HTML_MODE_LEGACY turns the font tag into a coloured span.
     */
    private fun bindKickText(user: FamilyUserInManagement, view: TextView) {
        val kickMessage = view.context.getString(R.string.kick_s_out_from_family)
        // The user name is highlighted and HTML-escaped so it shows as plain text
        val formattedMessage = kickMessage
            .replace("%s", "<font color=\"#F02436\">%s</font>")
            .format(user.user.nickname?.let { TextUtils.htmlEncode(it) })
        view.text = HtmlCompat.fromHtml(formattedMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @Composable
    fun renderKickButton() {
        val colorInt = Theme.colors.primary.toArgb()
        AndroidView(
            factory = { context -> createKickTextView(colorInt, context) },
            modifier = Modifier,
            update = { view -> bindKickText(user, view) }
        )
    }

    @Composable
    operator fun invoke() {
        renderKickButton()
    }
}
