/*
 * A handler that calls the nullable action with the bound applicant, or does nothing.
 */
package com.km.core.function.family.management

/**
 * 用户动作调用Lambda
 *
 * 安全地调用可能为空的用户动作
 */
class UserActionInvoker(
    private val function: ((ApplyingUser) -> Unit)?,
    private val user: ApplyingUser
) : () -> Unit {
    override fun invoke() {
        function?.invoke(user)
    }
}
