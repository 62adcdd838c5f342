package com.km.tim.ui.chat

import j5.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatBalanceFlowAdapter(
   private val flow: Flow<d_2>,
   private val activity: TimIMChatActivity
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(object : FlowCollector<d_2> {
            override suspend fun emit(it: d_2) {
                collector.emit(it.b(activity.friendTipStateOf!!))
            }
        })
    }
    
}
