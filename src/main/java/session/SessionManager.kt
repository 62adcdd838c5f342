/*
 * Holds the current session in a state flow; sendOppositeId replaces it with a fresh session item
 * carrying the given id.
 */
package session

import com.km.core.model.SessionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object SessionManager {

    /**
     * This object never cancels the coroutines launched in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    private val _session = MutableStateFlow<SessionItem?>(null)
    val session: StateFlow<SessionItem?> = _session.asStateFlow()

    fun sendOppositeId(oppositeId: Int) {
        // Each call launches its own coroutine, started undispatched so the emit runs before this function returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            val session = SessionItem().apply {
                // Id 42 is stored as the string "42"; every other field keeps the defaults of
                // SessionItem.
                this.oppositeId = oppositeId.toString()
            }

            _session.emit(session)
        }
    }
}
