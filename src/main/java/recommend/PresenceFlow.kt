package recommend

import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits whether a notice is currently present for each upstream value.
internal class PresenceFlow(
    private val upstream: Flow<NoticeInfo?>,
) : Flow<Boolean> {
    /**
     * Each collect subscribes to upstream anew; repeated equal values pass through unfiltered.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PresenceCollector(collector))
    }
}
