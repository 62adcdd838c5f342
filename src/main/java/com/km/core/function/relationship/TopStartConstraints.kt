/*
 * Constraint lambda pinning a composable 34dp below the parent's top and 20dp in from the parent's
 * end edge.
 */
package com.km.core.function.relationship

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 34.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 20.dp)
    }
}
