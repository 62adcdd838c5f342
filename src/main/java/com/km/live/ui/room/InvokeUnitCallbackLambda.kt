/*
 * Runs a nullable callback as a suspend block and ignores the scope; null is a no-op.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope

class InvokeUnitCallbackLambda(
    private val callback: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke()
    }
}
