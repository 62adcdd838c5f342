package com.km.core.function.relationship.ui

import g4.e_2
import g4.f_2

internal class ChainConstraints(
    private val chain: f_2
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // m() and h() both link to chain.c().
        scope.m().d(chain.c())
        scope.l().b(chain.e())
        scope.j().b(chain.d())
        scope.h().d(chain.c())
    }
}
