/*
 * Builds a view for the given Context by delegating to the view factory's createMsgView, returning
 * its result unchanged.
 */
package com.km.core.function.chat.ui

import android.content.Context
import android.view.View

internal class ContextViewFactoryA(
    private val factory: ChatRoomManagePanel.ViewFactory,
) : (Context) -> View {

    override fun invoke(it: Context): View = factory.createMsgView(it)

}
