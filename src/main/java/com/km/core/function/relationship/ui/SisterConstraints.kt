package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SisterConstraints(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.l().b(scope.k().e())
        scope.j().b(scope.k().d())
        // This link targets chain.c(), not scope.k(), with a 5.dp offset.
        scope.m().d(chain.c(), 5.dp)
        scope.x(Dimension.a.a())
    }
}
