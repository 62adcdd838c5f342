package app.roomstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal object UriFlowHolder {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Starts at null until the first uri is emitted.
     */
    private val uriState: MutableStateFlow<SourceUri?> = MutableStateFlow(null)

    val uriFlow: StateFlow<SourceUri?> = uriState.asStateFlow()

    /**
     * Emission runs undispatched in the caller, so the value is visible when this returns. Passing
     * null clears it.
     */
    fun emitUri(uri: SourceUri?) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            uriState.emit(uri)
        }
    }
}
