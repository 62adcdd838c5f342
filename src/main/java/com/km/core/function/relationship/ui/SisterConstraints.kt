/*
 * Stretches the element across the parent's full width and places it under the chain reference.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SisterConstraints(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // This link targets chain.bottom, not scope.parent, with a 5.dp offset.
        scope.top.linkTo(chain.bottom, 5.dp)
        // Width fills the space between the parent's start and end links instead of wrapping its
        // content.
        scope.width = Dimension.fillToConstraints
    }
}
