package com.km.core.function.relationship.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChainConstraints(
    private val chain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // m() and h() both link to chain.c().
        scope.m().d(chain.c())
        scope.l().b(chain.e())
        scope.j().b(chain.d())
        scope.h().d(chain.c())
    }
}
