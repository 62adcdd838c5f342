/*
 * Adapts a nullable String callback into a no-argument action that passes state.familyId, read at
 * call time; a null callback does nothing.
 */
package com.km.core.function.family.home

/**
 * 以家族 id 调用可空回调。
 */
internal class InvokeWithValue(
    private val callback: ((String) -> Unit)?, private val state: FamilyHomeScreen.FamilyHomeState
) : () -> Unit {

    override fun invoke() {
        invokeWithValue()
    }

    private fun invokeWithValue() {
        callback?.invoke(state.familyId)
    }
}
