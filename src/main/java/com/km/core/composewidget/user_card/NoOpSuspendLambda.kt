/*
 * Provides a suspend block that ignores its coroutine scope and returns Unit at once.
 */
package com.km.core.composewidget.user_card

import kotlinx.coroutines.CoroutineScope

/**
 * Empty suspend block.
 */
private class NoOpSuspendLambda {
    suspend operator fun invoke(scope: CoroutineScope) = Unit
}
