package session

import com.km.core.model.SessionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object SessionManager {

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Null until sendOppositeId is first called.
     */
    private val _session = MutableStateFlow<SessionItem?>(null)
    val session: StateFlow<SessionItem?> = _session.asStateFlow()

    fun sendOppositeId(oppositeId: Int) {
        // Each call launches its own coroutine, so the emit runs after this function returns.
        scope.launch {
            val session = SessionItem().apply {
                this.oppositeId = oppositeId.toString()
            }

            _session.emit(session)
        }
    }
}
