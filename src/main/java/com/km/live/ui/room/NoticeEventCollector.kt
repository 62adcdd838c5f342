/*
 * For each notice from the queue, reports a SHOW exposure when it is a normal notice whose report
 * tag is an Int, then forwards the notice to the view model's notice sender.
 */
package com.km.live.ui.room

import app.barrage2.BulletNoticeReporter
import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.FlowCollector
import app.report.ExposureAction

/**
 * NoticeEventCollector —— 通知流的 FlowCollector，上报曝光后转发通知。
 */
internal class NoticeEventCollector(
    private val viewModel: LiveRoomViewModel,
) : FlowCollector<NoticeInfo> {

    override suspend fun emit(value: NoticeInfo) {
        handleEvent(value)
    }

    private suspend fun handleEvent(notice: NoticeInfo) {
        val reportTag = (notice as? NoticeInfo.NormalNoticeInfo)?.reportTag
        (reportTag as? Int)?.let { BulletNoticeReporter.reportBulletNotice(it, ExposureAction.SHOW) }
        // Sending does not depend on reporting, so a notice without an Int report tag is still
        // sent, just not reported.
        viewModel.noticeSender.send(notice)
    }
}
