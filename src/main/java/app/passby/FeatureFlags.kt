package app.passby

import a2.f2_2
import a2.x_2

/**
 * The flag is built from defaultFlag, which always returns false.
 */
val flagState: f2_2<Boolean> = x_2.f {
    defaultFlag()
}

private fun defaultFlag(): Boolean = false
