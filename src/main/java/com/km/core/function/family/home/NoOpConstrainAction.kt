/*
 * Constrain callback that adds no links, so the element gets no constraints from it.
 */
package com.km.core.function.family.home

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 一个空实现的约束回调，不做任何实际操作。
 */
internal object NoOpConstrainAction : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // 不添加任何约束
    }
}
