package com.km.core.function.family.home

import g4.e_2

/**
 * 一个空实现的约束回调，不做任何实际操作。
 */
internal object NoOpConstrainAction : (e_2) -> Unit {
    /**
     * As an object, one instance serves every caller, and it adds no constraints.
     */
    override fun invoke(scope: e_2) {
        // 不添加任何约束
    }
}
