package com.km.tim.ui.chat

import cw.l0_2
import app.flow.h_2
import app.state.MessageRelay

class ScrollToMessageLambda internal constructor(private val fragment: ChatMsgListFragment) : suspend (l0_2) -> Unit {
    override suspend operator fun invoke(scope: l0_2) {
        // Each id sent through MessageRelay triggers one scroll attempt in this fragment.
        h_2.s(MessageRelay.messageFlow).a(ScrollToMessageCollector(fragment))
    }
}
