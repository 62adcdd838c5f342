package recommend

import app.barrage2.NoticeInfo
import app.barrage2.BulletNoticeReporter
import app.report.ExposureAction
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<NoticeInfo?> {
    override suspend fun emit(value: NoticeInfo?) {
        // Only integer report tags are reported as exposures.
        if (value is NoticeInfo.NormalNoticeInfo) (value.reportTag as? Int)?.let {
            BulletNoticeReporter.reportBulletNotice(it, ExposureAction.SHOW)
        }
        // Runs for every notice, including non-normal ones and normal ones whose tag is not an
        // integer, after any exposure report; a null (empty queue) clears the notice shown.
        viewModel.state.floatNotices.update(value)
    }
}
