/*
 * Wraps a nullable action as a non-null no-argument function that runs it only when present.
 */
package com.km.core.function.family.home

internal class InvokeOptionalAction(

    private val action: (() -> Unit)?

) : (() -> Unit) {

    private fun invokeOnClick() {

        action?.invoke()
    }

    override fun invoke() {
        invokeOnClick()
    }
}
