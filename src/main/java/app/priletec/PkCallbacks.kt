/*
 * Listener hooks with empty defaults, so implementers override only some.
 */
package app.priletec

import app.live.pk.PrileTecState

interface PkCallbacks {
    fun onStateChanged(state: PrileTecState) {}
    fun onIndexChanged(value: Int?) {}
    fun onStart() {}
    fun onStop() {}
}
