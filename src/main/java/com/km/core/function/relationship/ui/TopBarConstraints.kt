package com.km.core.function.relationship.ui

import d4.dp
import g4.ConstrainScope
import g4.ConstrainedLayoutReference
import g4.t_2

internal class TopBarConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(scope.parent.start, 0.dp, 0.dp)
    scope.end.linkTo(scope.parent.end, 0.dp, 0.dp)
    scope.top.linkTo(anchor.bottom, 8.dp, 0.dp)
    scope.x(t_2.a.a())
  }
}
