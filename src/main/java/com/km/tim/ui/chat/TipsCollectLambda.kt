package com.km.tim.ui.chat

import cw.l0_2
import app.flow.h_2
import app.util.IntimacyFlow

class TipsCollectLambda internal constructor(private val fragment: ChatMsgListFragment) : suspend (l0_2) -> Unit {
    override suspend operator fun invoke(scope: l0_2) {
        // Every intimacy message from the shared instance is routed to this fragment's tips
        // collector.
        h_2.s(IntimacyFlow.instance.intimacyMsgs).a(TipsMessageCollector(fragment))
    }
}
