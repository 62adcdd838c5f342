package com.km.core.function.map

import g4.e_2

/**
 * Returns a new lambda on every call, so its identity is never stable.
 */
internal fun ConstrainToParent(): ((e_2) -> Unit) {
    return { constraints: e_2 ->
        with(constraints) {
            // Constrain the composable to the parent
            e(k())
        }
    }
}
