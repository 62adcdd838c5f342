package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.locale.LanguageManager.AppLanguage

/** Theme locals and colour parsing (ColorHelper.kt) under one name. */
object ColorHelper {

    /** The app colours; ThemedContent provides them, the default is the same palette. */
    val defaultColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf {
        AppColors(
            primary = AppPalette.secondaryDark,
            inactive = AppPalette.primary,
            primaryVariant = AppPalette.primaryDark,
            secondary = AppPalette.background,
        )
    }

    /** The region (app language) the content is shown for. */
    val defaultRegion: ProvidableCompositionLocal<AppLanguage> get() = app.theme.defaultRegion

    /** See [app.theme.parseColorOrDefault]. */
    fun parseColorOrDefault(colorString: String, isNormalize: Boolean = true): Color =
        app.theme.parseColorOrDefault(colorString, isNormalize)

    /** "#RRGGBBAA" or "#AARRGGBB" text to an ARGB int, with the fallback of [parseColorOrDefault]. */
    fun parseColor(colorString: String): Int = parseColorOrDefault(colorString).toArgb()
}
