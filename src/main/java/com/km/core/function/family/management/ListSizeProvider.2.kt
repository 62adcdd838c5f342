package com.km.core.function.family.management

/**
 * Returns the live result count on every call, so it can be passed where a size lambda is
 * expected.
 */
class ListSizeProvider(
    private val state: SearchState
) : () -> Int {
    override fun invoke(): Int = state.results.size
}
