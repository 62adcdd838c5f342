/*
 * Runs an optional callback as a suspend block, ignoring the scope; null does nothing.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope

class InvokeRetryCallbackLambda(
    private val callback: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke()
    }
}
