package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object AvatarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Both links use the same 5.dp offset.
        scope.m().d(scope.k().f(), 5.dp)
        scope.l().b(scope.k().e(), 5.dp)
    }
}
