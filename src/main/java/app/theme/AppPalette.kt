package app.theme

import androidx.compose.ui.graphics.Color

/** The palette colours of GartyPalette.kt under one name. */
object AppPalette {
    val primary: Color get() = app.theme.primary
    val primaryDark: Color get() = app.theme.primaryDark
    val secondaryDark: Color get() = app.theme.secondaryDark
    val background: Color get() = app.theme.background
}
