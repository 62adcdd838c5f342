package app.login2

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import app.account.LoginViewModel

class TextCollectJob(
    private val state: LoginViewModel.AreaCodeState
) : suspend (CoroutineScope) -> Unit {
    // Observes the text and hands every change to the collector.
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only when the text changes. collect runs until the calling coroutine
        // is cancelled.
        snapshotFlow {
            state.getRegionState().text
        }.collect(
            EmptyTextCollector(state)
        )
    }
}
