/*
 * Maps each notice to a presence flag, true when non-null, for the wrapped collector.
 */
package recommend

import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.FlowCollector

internal class PresenceCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<NoticeInfo?> {
    override suspend fun emit(value: NoticeInfo?) {
        collector.emit(value != null)
    }
}
