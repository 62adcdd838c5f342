/*
 * Semantics callback that stores styleConfig under DesignInfoDataKey on the receiver, exposing the
 * measurer through the node's semantics properties.
 */
package com.km.core.function.family.home

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

/**
 * 一个单参回调，把接收者与 [styleConfig] 一并交给 designInfoProvider 处理。
 *
 * @property styleConfig 执行测量的对象。
 */
internal class ConstraintSetApplier(
    private val styleConfig: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope[DesignInfoDataKey] = styleConfig
    }
}
