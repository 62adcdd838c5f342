package com.km.core.function.family.menu

// Default content type for lazy list items: none
object NoOpLambda : (Any?) -> Nothing? {

    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
