/*
 * Shows a centred bold TextView, through AndroidView, with either the set-patriarch or
 * unset-patriarch message and the member's nickname inserted in a highlight colour. The caller
 * owns isTrySetUserPatriarch. Because the update block reads its value, Compose re-runs
 * bindRoleText when it changes, swapping the message on the existing view.
 */
package com.km.core.function.family.management

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.km.core.R
import app.design.Theme

class PatriarchButtonContent(
    private val user: FamilyUserInManagement,
    private val isTrySetUserPatriarch: MutableState<Boolean>
) {
    private fun createRoleTextView(color: Int, context: Context): TextView = TextView(context).apply {
        setTextColor(color)
        textSize = 16f
        setTypeface(null, Typeface.BOLD)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private fun bindRoleText(
        user: FamilyUserInManagement,
        isTrySetUserPatriarch: MutableState<Boolean>,
        view: TextView
    ) {
        // true picks set_s_patriarch and false picks unset_s_patriarch. The nickname is then
        // wrapped and escaped the same way in either string.
        val stringRes = if (isTrySetUserPatriarch.value) {
            R.string.set_s_patriarch
        } else {
            R.string.unset_s_patriarch
        }
        val roleMessage = view.context.getString(stringRes)
        // The user name is highlighted and HTML-escaped so it shows as plain text
        val formattedMessage = roleMessage
            .replace("%s", "<font color=\"#F02436\">%s</font>")
            .format(user.user.nickname?.let { TextUtils.htmlEncode(it) })
        view.text = HtmlCompat.fromHtml(formattedMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @Composable
    fun renderPatriarchButton() {
        // The factory runs once per view instance, so the text colour is fixed when the view is
        // created, and bindRoleText only replaces the text.
        val colorInt = Theme.colors.primary.toArgb()
        AndroidView(
            factory = { context -> createRoleTextView(colorInt, context) },
            modifier = Modifier,
            update = { view -> bindRoleText(user, isTrySetUserPatriarch, view) }
        )
    }

    @Composable
    operator fun invoke() {
        renderPatriarchButton()
    }
}
