/*
 * Provides an optional color through composition, null when unprovided. Because it is static, a
 * change recomposes the whole provided subtree.
 */
package app.media.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalColorHolder: ProvidableCompositionLocal<Color?> = staticCompositionLocalOf { null }
