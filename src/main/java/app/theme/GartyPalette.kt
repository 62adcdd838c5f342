/*
 * Opaque ARGB color constants that buildDefaultColors assigns to theme roles.
 */
package app.theme

import androidx.compose.ui.graphics.Color

val primary = Color(0xFF111520)
val primaryDark = Color(0xFF999999)
val secondaryDark = Color(0xFFF02436)
val background = Color(0xFFFBFBFB)
