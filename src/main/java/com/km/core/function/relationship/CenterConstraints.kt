/*
 * Constraint lambda placing a composable 120dp below the parent's top and centring it horizontally
 * in the parent.
 */
package com.km.core.function.relationship

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 120.dp)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        // fillToConstraints stretches the width across the start and end links that the centring
        // sets.
        constrainAs.width = Dimension.fillToConstraints
    }
}
