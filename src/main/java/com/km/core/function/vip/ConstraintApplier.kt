package com.km.core.function.vip

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

/**
 * 语义属性函数对象。
 *
 * 将 [config] 通过 [designInfoProvider] 注册到传入的 [SemanticsPropertyReceiver] 上。
 *
 * @property config 约束测量器
 */
internal class ConstraintApplier(private val config: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * 使得对象可以像函数一样被调用。
     */
    override fun invoke(scope: SemanticsPropertyReceiver) {
        applyConstraints(scope)
    }

    /**
     * 通过 [designInfoProvider] 把 [config] 写入 [scope]。
     */
    fun applyConstraints(scope: SemanticsPropertyReceiver) {
        // invoke only forwards here, so both entry points register the same config on the scope.
        scope[DesignInfoDataKey] = config
    }
}
