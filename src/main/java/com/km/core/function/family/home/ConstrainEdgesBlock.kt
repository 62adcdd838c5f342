package com.km.core.function.family.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable

/**
 * 居中约束
 */
internal object ConstrainEdgesBlock : ConstrainScope.() -> Unit {

    /**
     * Both links pass 0.0f for both float arguments. The first joins m() to k().f(), the second
     * joins h() to k().c().
     */
    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(scope.parent.top)

        scope.bottom.linkTo(scope.parent.bottom)

        // This runs after both links are set, so Dimension.fillToConstraints is applied to an already linked scope.
        scope.height =
            Dimension.fillToConstraints
    }
}
