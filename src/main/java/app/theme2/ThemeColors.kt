package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Theme color constants.
 */
object ThemeColors {
    /**
     * Tint color at 6% alpha.
     */
    val tintColor: Color = Color(0xFF858693).copy(alpha = 0.06f)
}
