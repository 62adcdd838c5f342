package com.km.core.function.relationship.ui

internal class BrotherItemKeyLambda(private val list: List<*>) : (Int) -> Any? {
    // Items carry no content type.
    override fun invoke(index: Int): Any? {
        // Reading the element makes an out-of-range index throw before null is returned.
        list[index]
        return null
    }
}
