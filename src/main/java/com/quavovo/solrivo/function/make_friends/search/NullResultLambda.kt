/*
 * Single shared function that returns null for any item.
 */
package com.quavovo.solrivo.function.make_friends.search

private object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
