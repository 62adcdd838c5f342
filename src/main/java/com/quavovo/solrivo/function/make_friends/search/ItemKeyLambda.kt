/*
 * Returns null for every index, so all rows share one content type.
 */
package com.quavovo.solrivo.function.make_friends.search

internal class ItemKeyLambda(
    private val items: List<SearchViewModel.SearchItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
