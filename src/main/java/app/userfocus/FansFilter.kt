/*
 * Supplies a static composition local whose value, when nothing is provided, is the Fans tab.
 */
package app.userfocus

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

private fun createDefaultFilter() = FocusPage.FocusTab.Fans

val defaultFilterState: ProvidableCompositionLocal<FocusPage.FocusTab> = staticCompositionLocalOf { createDefaultFilter() }
