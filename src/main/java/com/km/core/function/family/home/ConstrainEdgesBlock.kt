package com.km.core.function.family.home

import g4.ConstrainScope
import g4.t_2
import g4.w_2

/**
 * 居中约束
 */
internal object ConstrainEdgesBlock : ConstrainScope.() -> Unit {

    /**
     * Both links pass 0.0f for both float arguments. The first joins m() to k().f(), the second
     * joins h() to k().c().
     */
    override fun invoke(scope: ConstrainScope) {

        w_2.d(
            scope.m(),
            scope.k().f(),
            0.0f,
            0.0f,
            6,
            null
        )

        w_2.d(
            scope.h(),
            scope.k().c(),
            0.0f,
            0.0f,
            6,
            null
        )

        // This runs after both links are set, so t_2.a() is applied to an already linked scope.
        scope.t(
            t_2.a()
        )
    }
}
