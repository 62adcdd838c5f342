package com.km.tim.ui.chat

import app.flow.f_2
import app.flow.g_2
import j5.d_2

class CollectingFlow(
    private val flow: f_2<d_2>,
    private val fragment: ChatMsgListFragment,
) : f_2<Boolean?> {
    /**
     * Each collection wraps the downstream collector, so items map through the fragment's key.
     */
    override suspend fun a(collector: g_2<Boolean?>) {
        flow.a(MessageMapCollector(collector, fragment))
    }
}
