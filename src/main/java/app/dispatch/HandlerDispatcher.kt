/*
 * Sealed base for main-thread coroutine dispatchers that also implement Delay, with timeout
 * scheduling delegated to Delay's default implementation.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

    /**
     * Subclasses must return a HandlerDispatcher here, which narrows the inherited type.
     */
    abstract override val immediate: HandlerDispatcher

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext) =
        super<Delay>.invokeOnTimeout(timeMillis, block, context)

}
