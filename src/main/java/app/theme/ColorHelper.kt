/*
 * Provides composition-local default theme colors and region, and parses hex color strings into
 * Compose colors with a fallback.
 */
package app.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.locale.LanguageManager.AppLanguage

val defaultColors = staticCompositionLocalOf {
    buildDefaultColors()
}

/**
 * Maps palette values across roles: primary takes secondaryDark, primaryDark takes primary, and
 * secondaryDark takes primaryDark.
 */
private fun buildDefaultColors(): GartyColors = GartyColors(
    primary = secondaryDark,
    primaryDark = primary,
    secondaryDark = primaryDark,
    background = background,
)

val defaultRegion = staticCompositionLocalOf {
    buildDefaultRegion()
}

private fun buildDefaultRegion(): AppLanguage {
    return AppLanguage.TAIWAN
}

// Turns "#RRGGBBAA" into the "#AARRGGBB" form that Color.parseColor expects
private fun normalizeHexColor(hex: String): String {
    // Example: "#11223344" becomes "#44112233"; strings of any other length are returned
    // unchanged.
    if (hex.length == 9 && hex.contains("#")) {
        val alpha = hex.substring(7, 9)
        val rgb = hex.substring(1, 7)
        return "#$alpha$rgb"
    }
    return hex
}

@SuppressLint("UseKtx")
fun parseColorOrDefault(colorString: String, isNormalize: Boolean = true): Color {
    // Any exception from parsing returns the fixed fallback color instead of propagating.
    return try {

        val color = if (isNormalize) {
            normalizeHexColor(colorString)
        } else {
            colorString
        }
        Color(android.graphics.Color.parseColor(color))
    } catch (e: Exception) {
        Color(0x99F02436)
    }
}
