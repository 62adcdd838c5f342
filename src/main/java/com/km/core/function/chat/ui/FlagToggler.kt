/*
 * Flips dialog visibility by reading the current value through isDialogVisible and writing its
 * negation through setDialogVisible.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

private class FlagToggler(
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() = ChatRoomManagePanel.setDialogVisible(
        state,
        !ChatRoomManagePanel.isDialogVisible(state),
    )

}
