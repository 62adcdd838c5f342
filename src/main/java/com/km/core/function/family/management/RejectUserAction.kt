/*
 * A no-argument click handler that marks this applicant as selected and records a rejection by
 * setting passChecked to false.
 */
package com.km.core.function.family.management

import androidx.compose.runtime.MutableState

/**
 * 拒绝用户动作
 *
 * 设置选中用户并将审核状态设为false
 */
class RejectUserAction(
    private val user: ApplyingUser,
    private val selectedApplyingUser: MutableState<ApplyingUser?>,
    private val passChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        updateSelectedApplyingUser(selectedApplyingUser, user)
        setPassCheckedFlag(passChecked, false)
    }
}
