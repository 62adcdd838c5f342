package app.media.ui

import androidx.compose.ui.text.font.FontFamily

/** The font for numbers (counts, amounts, ranks): DIN Pro, see [dinFontFamily]. */
val numberFontFamily: FontFamily
    get() = dinFontFamily

/** The app's font families under one name. */
object AppFonts {
    val dinFontFamily: FontFamily
        get() = app.media.ui.dinFontFamily
}
