/*
 * Boxes an Int into an Any object holding the same value.
 */
package com.km.core.function.vip

internal object IntIdentity : Function1<Int, Any> {
    fun boxInt(value: Int): Any {
        return Integer.valueOf(value)
    }

    override fun invoke(value: Int): Any {
        return boxInt(value)
    }
}
