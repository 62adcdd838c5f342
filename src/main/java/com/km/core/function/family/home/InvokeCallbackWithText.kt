/*
 * Turns a nullable String callback into a no-argument action that passes state.familyName, read at
 * call time; a null callback does nothing.
 */
package com.km.core.function.family.home

internal class InvokeCallbackWithText(

    private val callback: ((String) -> Unit)?,
    private val state: FamilyHomeState

) : (() -> Unit) {

    private fun invokeCallback() {

        callback?.invoke(
            state.familyName
        )
    }

    override fun invoke() {
        invokeCallback()
    }
}
