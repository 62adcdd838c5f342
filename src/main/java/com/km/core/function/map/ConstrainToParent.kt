package com.km.core.function.map

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Returns a new lambda on every call, so its identity is never stable.
 */
internal fun ConstrainToParent(): ((ConstrainScope) -> Unit) {
    return { constraints: ConstrainScope ->
        with(constraints) {
            // Constrain the composable to the parent
            centerTo(parent)
        }
    }
}
