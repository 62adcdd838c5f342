/*
 * True when the offset exceeds 0.2; for example, 0.25 is true and exactly 0.2 is false.
 */
package com.quavovo.solrivo.function.make_friends.match

internal class DragRightPredicate(
    private val offsetProvider: () -> Float
) : () -> Boolean {

    override fun invoke(): Boolean {
        return offsetProvider() > 0.2f
    }
}
