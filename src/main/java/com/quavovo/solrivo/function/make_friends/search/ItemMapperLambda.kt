/*
 * Maps a row index to a content type by calling the supplied contentType function on items[index].
 */
package com.quavovo.solrivo.function.make_friends.search

private class ItemMapperLambda(
    private val contentType: (FriendSearchPage.LivingRoomBean) -> Any?,
    private val items: List<FriendSearchPage.LivingRoomBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
