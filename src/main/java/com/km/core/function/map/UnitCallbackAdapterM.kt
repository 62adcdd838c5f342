package com.km.core.function.map

/**
 * Invokes a () -> Unit callback.
 */
internal class UnitCallbackAdapterM(private val callback: () -> Unit) : () -> Unit {
    /**
     * Holds no state; each invocation simply runs the wrapped callback once.
     */
    override fun invoke() = callback()
}
