/*
 * Turns each nullable notice into a presence flag for the wrapped collector, emitting true for a
 * notice and false for null.
 */
package com.km.live.ui.room

import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * NullFilterCollector —— NoticeInfo 的 FlowCollector，转发通知是否非空。
 */
internal class NullFilterCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<NoticeInfo?> {

    override suspend fun emit(value: NoticeInfo?) {
        collector.emit(value != null)
    }
}
