package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import g4.e_2

internal object AvatarConstraints : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // Both links use the same 5.dp offset.
        scope.m().d(scope.k().f(), 5.dp)
        scope.l().b(scope.k().e(), 5.dp)
    }
}
