package com.km.core.function.map

/**
 * Invokes a () -> Unit callback.
 */
internal class UnitCallbackAdapterP(private val callback: () -> Unit) : () -> Unit {
    /**
     * Adds nothing to the callback; each invoke runs it exactly once.
     */
    override fun invoke() = callback()
}
