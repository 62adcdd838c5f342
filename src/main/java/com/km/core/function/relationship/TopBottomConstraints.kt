/*
 * Constraint lambda that links a composable's top to the reference's bottom with a -1dp margin and
 * its end 20dp from the parent's end.
 */
package com.km.core.function.relationship

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TopBottomConstraints(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ref.bottom, margin = (-1).dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 20.dp)
    }
}
