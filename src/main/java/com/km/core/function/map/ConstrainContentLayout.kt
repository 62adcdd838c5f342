package com.km.core.function.map

import androidx.compose.ui.unit.dp
import g4.e_2
import g4.t_2

internal fun ConstrainContentLayout(): ((e_2) -> Unit) {
    return { constraints: e_2 ->
        with(constraints) {
            val contentPadding = 15.dp // Common unified padding
            l().b(k().e(), margin = contentPadding)
            j().b(k().d(), margin = contentPadding)
            x(t_2.a())
            // This edge uses 10 dp rather than the shared 15 dp content padding.
            h().d(k().c(), margin = 10.dp)
        }
    }
}
