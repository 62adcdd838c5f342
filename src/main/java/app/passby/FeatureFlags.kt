package app.passby

import androidx.compose.runtime.ProvidableCompositionLocal
import a2.x_2

/**
 * The flag is built from defaultFlag, which always returns false.
 */
val flagState: ProvidableCompositionLocal<Boolean> = x_2.f {
    defaultFlag()
}

private fun defaultFlag(): Boolean = false
