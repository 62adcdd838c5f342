package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import g4.e_2

internal object BrotherConstraints : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // Only this link has an offset (18.dp). The next two have none.
        scope.m().d(scope.k().f(), 18.dp)
        scope.l().b(scope.k().e())
        scope.j().b(scope.k().d())
    }
}
