/*
 * Constraint lambda that puts a composable's top edge 30dp below the bottom of the given
 * reference; it sets no horizontal link.
 */
package com.km.core.function.relationship

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowRefConstraints(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ref.bottom, margin = 30.dp)
    }
}
