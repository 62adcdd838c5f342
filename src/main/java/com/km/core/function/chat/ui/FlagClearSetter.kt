/*
 * A no-argument action that passes false with the given state to setBarVisible, hiding the bar.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState

private class FlagClearSetter(
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() = ChatRoomManagePanel.setBarVisible(state, false)

}
