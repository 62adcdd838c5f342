/*
 * Returns a constraint block that spans an element between the parent's start and end, each inset
 * by 15 dp, so a 360 dp parent gives 330 dp width, and anchors its bottom 10 dp above the
 * parent's.
 */
package com.km.core.function.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal fun ConstrainContentLayout(): ((ConstrainScope) -> Unit) {
    return { constraints: ConstrainScope ->
        with(constraints) {
            val contentPadding = 15.dp // Common unified padding
            start.linkTo(parent.start, margin = contentPadding)
            end.linkTo(parent.end, margin = contentPadding)
            width = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom, margin = 10.dp)
        }
    }
}
