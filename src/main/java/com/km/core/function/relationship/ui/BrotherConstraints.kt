package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BrotherConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only this link has an offset (18.dp). The next two have none.
        scope.m().d(scope.k().f(), 18.dp)
        scope.l().b(scope.k().e())
        scope.j().b(scope.k().d())
    }
}
