/*
 * True only when winking is enabled and the user's id equals -1.
 */
package com.quavovo.solrivo.function.make_friends.match

internal class WinkEnabledPredicate(
    private val winkEnabled: Boolean,
    private val user: MatchUser
) : () -> Boolean {

    override fun invoke(): Boolean {
        return winkEnabled && user.getUserId() == -1
    }
}
