/*
 * Constraint lambda that sets a composable's bottom 3dp above the given reference's top and its
 * start 20dp in from the parent's start edge.
 */
package com.km.core.function.relationship

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class AnchorToRefConstraints(private val ref: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(ref.top, margin = 3.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 20.dp)
    }
}
