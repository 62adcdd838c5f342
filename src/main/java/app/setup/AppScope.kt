/*
 * Keeps a process-wide coroutine on the Default dispatcher that passes each status from
 * EventFlowHolder's state flow to SessionKicker.kickOutToLogin.
 */
package app.setup

import app.ui.EventFlowHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AppScope {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    fun observeStatus() {
        // Each call launches another collector, and nothing here cancels the scope.
        scope.launch {
            EventFlowHolder.getStateFlow().collect { status ->
                SessionKicker.kickOutToLogin(status)
            }
        }
    }
}
