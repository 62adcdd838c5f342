/*
 * A no-argument action that passes true with the given state to setBarVisible, showing the bar.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

private class ShowFlagSetter(
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() = ChatRoomManagePanel.setBarVisible(state, true)

}
