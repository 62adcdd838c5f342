package uikit

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The tint for icons drawn inside a bar or screen header. Null where nothing provides one: the
 * icon then keeps its own colours.
 */
val LocalIconTint: ProvidableCompositionLocal<Color?> = compositionLocalOf { null }
