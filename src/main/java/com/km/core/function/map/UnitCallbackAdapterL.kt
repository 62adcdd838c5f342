package com.km.core.function.map

/**
 * Invokes a () -> Unit callback.
 */
internal class UnitCallbackAdapterL(private val callback: () -> Unit) : () -> Unit {
    /**
     * Forwards every call unchanged; the callback runs each time it is invoked.
     */
    override fun invoke() = callback()
}
