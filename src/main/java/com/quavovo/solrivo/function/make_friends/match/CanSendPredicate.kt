/*
 * Allows sending only when the user's match tag is non-empty and welcome loading is false.
 */
package com.quavovo.solrivo.function.make_friends.match

internal class CanSendPredicate(
    private val user: MatchUser,
    private val welcomeLoading: Boolean
) : () -> Boolean {

    override fun invoke(): Boolean {
        return user.getMatchTag().isNotEmpty() && !welcomeLoading
    }

}
