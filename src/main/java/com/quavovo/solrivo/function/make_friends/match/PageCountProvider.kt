/*
 * Supplies the page count as the size of the user's photo list, read on every call.
 */
package com.quavovo.solrivo.function.make_friends.match

internal class PageCountProvider(
    private val user: MatchUser
) : () -> Int {

    override fun invoke(): Int {
        return user.getPhotoList().size
    }

}
