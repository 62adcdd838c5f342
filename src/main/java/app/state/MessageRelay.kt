package app.state

import kotlinx.coroutines.Dispatchers
import cw.i_2
import kotlinx.coroutines.CoroutineScope
import cw.m0_2
import app.flow.h_2
import app.flow.k0_2
import app.flow.w_2

object MessageRelay {
    private val scope: CoroutineScope = m0_2.a(Dispatchers.a())
    private val messageState: w_2<String?> = fw.m0_2.a(null)
    val messageFlow: k0_2<String?> = h_2.b(messageState)
    /**
     * Emits on this object's own scope rather than the caller's, so callers need no coroutine. The
     * state starts as null.
     */
    fun send(message: String?) {
        i_2.d(scope, null, null, {
            messageState.emit(message)
        }, 3, null)
    }
}
