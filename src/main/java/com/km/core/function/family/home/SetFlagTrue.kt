/*
 * Turns a join-state event into showing the confirm-join dialog, by setting the flag to true
 * through FamilyHomeScreen.updateConfirmJoinDialogVisible.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.MutableState
import app.exitdialog.FamilyPanel

/**
 * 收到回调时显示确认加入对话框。
 */
internal class SetFlagTrue(private val flag: MutableState<Boolean>) :
    (FamilyPanel.JoinState) -> Unit {

    override fun invoke(it: FamilyPanel.JoinState) {
        setFlagTrue(it)
    }

    private fun setFlagTrue(it: FamilyPanel.JoinState) {
        // The JoinState value is ignored, so every event shows the dialog.
        FamilyHomeScreen.updateConfirmJoinDialogVisible(flag, true)
    }
}
