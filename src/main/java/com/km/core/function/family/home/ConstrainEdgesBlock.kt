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

        HorizontalAnchorable.d(
            scope.m(),
            scope.k().f(),
            0.0f,
            0.0f,
            6,
            null
        )

        HorizontalAnchorable.d(
            scope.h(),
            scope.k().c(),
            0.0f,
            0.0f,
            6,
            null
        )

        // This runs after both links are set, so Dimension.a() is applied to an already linked scope.
        scope.t(
            Dimension.a()
        )
    }
}
