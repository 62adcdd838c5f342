/*
 * Runs the optional onSuccess callback as a suspend block; a null callback does nothing.
 */
package com.km.live.ui.room

import kotlinx.coroutines.CoroutineScope

class InvokeOnSuccessLambda(
    private val onSuccess: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onSuccess?.invoke()
    }
}
