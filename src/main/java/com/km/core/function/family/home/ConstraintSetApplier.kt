package com.km.core.function.family.home

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * 一个单参回调，把接收者与 [styleConfig] 一并交给 c0_2.a 处理。
 *
 * @property styleConfig 执行测量的对象。
 */
class ConstraintSetApplier(
    private val styleConfig: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        // Passes the receiver first and styleConfig second, adding no work of its own.
        c0_2.a(scope, styleConfig)
    }
}
