package com.km.core.function.relationship.ui

import i1.b0_2

internal class ListScrollEffect(
    private val state: b0_2
) {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun invoke() {
        state.K(0, 0)
    }
}
