package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import g4.e_2
import g4.f_2
import g4.t_2

internal class SisterConstraints(
    private val chain: f_2
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        scope.l().b(scope.k().e())
        scope.j().b(scope.k().d())
        // This link targets chain.c(), not scope.k(), with a 5.dp offset.
        scope.m().d(chain.c(), 5.dp)
        scope.x(t_2.a.a())
    }
}
