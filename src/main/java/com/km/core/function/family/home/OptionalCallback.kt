/*
 * Wraps a nullable no-argument callback so that callers get a non-null function, which does
 * nothing when the callback is null.
 */
package com.km.core.function.family.home

/**
 * 调用可空回调。
 */
internal class OptionalCallback(private val callback: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        invokeOptional()
    }

    private fun invokeOptional() {
        callback?.invoke()
    }
}
