/*
 * Watches the shown float notice through snapshotFlow and passes only presence changes to
 * ConnectionCollector.
 */
package recommend

import androidx.compose.runtime.snapshotFlow
import app.barrage2.NoticeInfo
import kotlinx.coroutines.flow.distinctUntilChanged

internal class PresenceLoop(
    private val viewModel: LiveViewModel,
) {
    suspend fun run() {
        val upstream = snapshotFlow { currentNotice() }
        // distinctUntilChanged drops repeated flags, since ConnectionCollector itself does not
        // filter them.
        PresenceFlow(upstream).distinctUntilChanged().collect(ConnectionCollector(viewModel))
    }

    private fun currentNotice(): NoticeInfo? = viewModel.state.floatNotices.current
}
