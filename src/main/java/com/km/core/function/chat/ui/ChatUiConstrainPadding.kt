package com.km.core.function.chat.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object ChatUiConstrainPadding : (ConstrainScope) -> Unit {

    fun constrainPadding(scope: ConstrainScope) {
        scope.m().linkTo(scope.parent.f(), 15.dp)
        scope.l().linkTo(scope.parent.e(), 12.dp)
    }

    override fun invoke(scope: ConstrainScope) = constrainPadding(scope)
}
