package com.km.core.function.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal fun ConstrainContentLayout(): ((ConstrainScope) -> Unit) {
    return { constraints: ConstrainScope ->
        with(constraints) {
            val contentPadding = 15.dp // Common unified padding
            l().b(k().e(), margin = contentPadding)
            j().b(k().d(), margin = contentPadding)
            x(Dimension.a())
            // This edge uses 10 dp rather than the shared 15 dp content padding.
            h().d(k().c(), margin = 10.dp)
        }
    }
}
