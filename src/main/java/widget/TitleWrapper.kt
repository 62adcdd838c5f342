package widget

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.design.Theme

/**
 * Gives the title of a settings row its style: text in [content] that keeps the default style is
 * drawn in the primary text colour, 16sp, medium weight (the subtitle below it is 14sp).
 */
@Composable
fun TitleWrapper(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTextStyle provides TextStyle(
            color = Theme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    ) {
        content()
    }
}
