/*
 * Provides a static composition local Boolean that reads false wherever no provider overrides it.
 */
package app.passby

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val flagState: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf {
    defaultFlag()
}

private fun defaultFlag(): Boolean = false
