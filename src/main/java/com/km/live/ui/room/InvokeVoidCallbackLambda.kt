/*
 * Suspend block that runs its optional callback and ignores the scope; null skips it.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope

class InvokeVoidCallbackLambda(
    private val callback: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke()
    }
}
