package com.km.core.function.map

import androidx.compose.ui.unit.dp
import g4.e_2
import g4.t_2

/**
 * Returns a fresh constraint lambda on every call; nothing is cached.
 */
internal fun CenterConstraints(): ((e_2) -> Unit) {
    return { constraints: e_2 ->
        with(constraints) {
            m().d(k().f())
            x(t_2.b())
            t(t_2.f(120.dp))
        }
    }
}
