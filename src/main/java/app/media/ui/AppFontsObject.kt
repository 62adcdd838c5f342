package app.media.ui

import androidx.compose.ui.text.font.FontFamily

/** The app's font families under one name. */
object AppFonts {
    val dinFontFamily: FontFamily
        get() = app.media.ui.dinFontFamily
}
