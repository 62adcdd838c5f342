package com.km.core.function.fans

// Key factory that gives list items no key.
object DiscardingLambda : (Any?) -> Nothing? {
    /**
     * Ignores its argument and always returns null, including for null input.
     */
    override fun invoke(arg: Any?): Nothing? {
        return null
    }
}
