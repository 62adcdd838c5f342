/*
 * Constraint block for a full-width bar placed 8dp below an anchor element. The bar's start and
 * end are tied to the parent.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TopBarConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(scope.parent.start, 0.dp, 0.dp)
    scope.end.linkTo(scope.parent.end, 0.dp, 0.dp)
    scope.top.linkTo(anchor.bottom, 8.dp, 0.dp)
    // fillToConstraints makes the width equal the space between the start and end links, here the
    // full parent width.
    scope.width = Dimension.fillToConstraints
  }
}
