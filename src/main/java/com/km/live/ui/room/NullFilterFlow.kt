/*
 * Exposes a nullable notice flow as a Boolean flow by collecting upstream through
 * NullFilterCollector, so each upstream value yields exactly one flag.
 */
package com.km.live.ui.room

import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * NullFilterFlow —— 把 Flow<NoticeInfo?> 映射为通知是否非空的 Flow。
 */
internal class NullFilterFlow(
    private val upstream: Flow<NoticeInfo?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NullFilterCollector(collector))
    }
}
