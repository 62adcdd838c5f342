/*
 * A no-argument click handler that marks this applicant as selected and records an approval by
 * setting passChecked to true.
 */
package com.km.core.function.family.management

import androidx.compose.runtime.MutableState

/**
 * 同意用户动作
 *
 * 设置选中用户并将审核状态设为true
 */
class ApproveUserAction(
    private val user: ApplyingUser,
    private val selectedApplyingUser: MutableState<ApplyingUser?>,
    private val passChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        updateSelectedApplyingUser(selectedApplyingUser, user)
        setPassCheckedFlag(passChecked, true)
    }
}
