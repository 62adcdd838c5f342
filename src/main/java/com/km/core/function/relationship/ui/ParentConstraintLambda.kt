package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Centres the user avatar vertically, 40dp from the parent's start.
 */
object ParentConstraintLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start, 40.dp)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
