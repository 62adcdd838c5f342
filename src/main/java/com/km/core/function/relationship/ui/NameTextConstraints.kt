/*
 * Constraint block that centers an element horizontally on an anchor and places it right below
 * that anchor. CpCardContent uses it to put names under avatars.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NameTextConstraints(private val anchor: ConstrainedLayoutReference) :
  Function1<ConstrainScope, Unit> {
  override fun invoke(scope: ConstrainScope) {
    // Zero margins in both positions; the third argument is the margin used when the anchor is
    // gone.
    scope.top.linkTo(anchor.bottom, 0.dp, 0.dp)
    scope.end.linkTo(anchor.end, 0.dp, 0.dp)
    scope.start.linkTo(anchor.start, 0.dp, 0.dp)
  }
}
