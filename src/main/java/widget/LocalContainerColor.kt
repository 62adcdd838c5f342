package widget

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The background of the bars a screen draws over its content (such as its top bar): transparent
 * unless the screen provides a colour.
 */
val LocalContainerColor: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { Color.Transparent }
