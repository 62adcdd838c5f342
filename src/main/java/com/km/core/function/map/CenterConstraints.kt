/*
 * Returns a constraint block that pins an element to the parent's top, gives it the parent's width
 * and fixes its height at 120 dp.
 */
package com.km.core.function.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal fun CenterConstraints(): ((ConstrainScope) -> Unit) {
    return { constraints: ConstrainScope ->
        with(constraints) {
            top.linkTo(parent.top)
            width = Dimension.matchParent
            height = Dimension.value(120.dp)
        }
    }
}
