/*
 * Wraps a nullable action as a plain handler that does nothing when the action is null.
 */
package com.km.core.function.family.management

/**
 * 可选动作调用Lambda
 *
 * 安全地调用可能为空的动作
 */
class OptionalActionInvoker(
    private val function: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        function?.invoke()
    }
}
