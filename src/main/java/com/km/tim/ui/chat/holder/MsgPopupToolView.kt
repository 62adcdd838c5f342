/*
 * Embeds the Compose PopupMenu for message actions in a classic View hierarchy. Callers fill list,
 * set timestamp and assign onClick. Content passes these, with the shared CheckedState, to
 * PopupMenu.
 */
package com.km.tim.ui.chat.holder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import chat.holder.PopupMenu
import chat.holder.CheckedState
import chat.holder.MessageMenuAction
import chat.holder.MsgPopupBean

class MsgPopupToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {


    /**
     * A null value is passed to PopupMenu as 0. This is a plain var, so changing it alone does not
     * trigger recomposition.
     */
    var timestamp: Long? = 0L

    /**
     * The handler is kept in Compose state, so assigning a new one recomposes the menu with it.
     */
    var onClick: (MessageMenuAction) -> Unit by mutableStateOf<(MessageMenuAction) -> Unit>({})

    val list = mutableStateListOf<MsgPopupBean>()

    val state = CheckedState()

    @Composable
    override fun Content() {

        PopupMenu(state, onClick = onClick, time = timestamp ?: 0L, list = list)

    }

}
