/*
 * Adapts a plain String callback to a suspend function, calling it unchanged.
 */
package com.km.core.function.map

internal class SuspendStringCallback(
    private val callback: (String) -> Unit,
) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        callback(value)
    }
}
