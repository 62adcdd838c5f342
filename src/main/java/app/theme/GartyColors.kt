/*
 * Holds the four theme colors supplied through the defaultColors composition local.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class GartyColors(
    val primary: Color,
    val primaryDark: Color,
    val secondaryDark: Color,
    val background: Color,
)
