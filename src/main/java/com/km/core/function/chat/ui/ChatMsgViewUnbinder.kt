/*
 * Clears the four callback properties of a ChatRoomMsgView so it no longer holds those handlers;
 * any other View passes through unchanged.
 */
package com.km.core.function.chat.ui

import android.view.View
import com.km.core.function.chat.view.ChatRoomMsgView

internal object ChatMsgViewUnbinder : (View) -> Unit {

    override fun invoke(it: View) {
        if (it is ChatRoomMsgView) {
            it.onShowInputAt = null
            it.onShowUserCard = null
            it.onShowBigPic = null
            it.onShowBackGift = null
        }
    }

}
