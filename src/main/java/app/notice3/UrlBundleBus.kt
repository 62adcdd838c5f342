/*
 * Broadcasts url payloads from the main scope. publish wraps the priority, list and flag into one
 * UrlPayload and returns without suspending.
 */
package app.notice3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object UrlBundleBus {
    private val scope: CoroutineScope = MainScope()
    /**
     * Without replay, only collectors subscribed at emit time receive a payload.
     */
    private val mutableUrls = MutableSharedFlow<UrlPayload>()
    val urls: SharedFlow<UrlPayload> = mutableUrls.asSharedFlow()

    fun publish(priority: Int, urls: List<String>, enabled: Boolean) {
        scope.launch {
            mutableUrls.emit(UrlPayload(priority, urls, enabled))
        }
    }
}
