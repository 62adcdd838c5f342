/*
 * Builds the body of a confirmation dialog for leaving a family: a bold, centred classic TextView
 * with the confirmation sentence, followed by a smaller Compose hint line. The TextView is built
 * once by the AndroidView factory using the theme's primary text colour. Its message is written by
 * the update block from the family name in the shared state. The string resource is read through
 * the constructor's context, while the view itself is built with the context AndroidView hands to
 * the factory.
 */
package com.km.core.function.family.home

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.km.core.R
import app.design.Theme
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState

class ExitFamilyDialogContent(
    private val context: Context,
    private val state: FamilyHomeState
) {
    @Composable
    fun Content() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Converted to an ARGB Int because TextView.setTextColor takes an Int, not a Compose
            // Color.
            val color = Theme.colors.textPrimary.toArgb()

            // The factory runs only when the view is created, so the colour is captured then;
            // update runs after creation and again whenever state read inside it changes on
            // recomposition.
            AndroidView(
                factory = { ctx ->
                    createTextView(ctx, color)
                },
                update = { textView ->
                    setExitMessage(context, state, textView)
                }
            )

            Spacer(modifier = Modifier.height(7.dp))
            Text(
                text = stringResource(R.string.confirm_exit_family_hint),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 11.sp
                )
            )
        }
    }

    private fun createTextView(context: Context, color: Int): TextView {
        return TextView(context).apply {
            setTextColor(color)
            // The float overload of setTextSize is in sp units, so this matches a Compose 16.sp.
            textSize = 16f
            setTypeface(null, Typeface.BOLD)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    // Highlights the family name inside the confirmation text
    private fun setExitMessage(context: Context, state: FamilyHomeState, textView: TextView) {
        val familyName = state.familyName
        val familyHighlight = "<font color=\"#F02436\">%s</font>"
        // The resource's %s is first swapped for a font-tag wrapper that still holds %s, so
        // String.format puts the name inside the coloured tag. The name is HTML-escaped first, so
        // for example "A&B" becomes "A&amp;B" and is shown literally as A&B instead of being
        // parsed as markup.
        textView.text = HtmlCompat.fromHtml(
            String.format(
                context.getString(R.string.confirm_exit_family_s).replace("%s", familyHighlight),
                TextUtils.htmlEncode(familyName)
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
