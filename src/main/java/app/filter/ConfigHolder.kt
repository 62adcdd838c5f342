/*
 * Provides a composition local for the filter style; when no provider supplies one, reading it
 * yields FilterPanel.enabledStyle.
 */
package app.filter

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

private val settings = compositionLocalOf { loadSettings() }

private fun loadSettings(): FilterPanel.FilterStyle {
    return FilterPanel.enabledStyle
}

fun getSettings(): ProvidableCompositionLocal<FilterPanel.FilterStyle> {
    return settings
}
