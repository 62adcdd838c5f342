package com.km.tim.ui.chat

import j5.a_2

class ListStateLambda internal constructor(
    private val fragment: ChatMsgListFragment,
    private val chat: Boolean
) : suspend (a_2) -> Unit {
    override suspend operator fun invoke(preferences: a_2) {
        // Stores chat under giftTipCallbackValue, which must already be non-null.
        preferences.i(fragment.giftTipCallbackValue!!, chat)
    }
}
