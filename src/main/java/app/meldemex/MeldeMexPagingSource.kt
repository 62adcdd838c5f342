/*
 * Loads pages of user profiles by searching friends by role with the view model's current query
 * and the signed-in user's id, using 1-based page numbers as keys.
 */
package app.meldemex

import androidx.paging.PagingSource
import androidx.paging.PagingState
import session.UserSession
import app.resultext.getOrNull
import order.UserProfile

class MeldeMexPagingSource(private val viewModel: MeldeMexViewModel) : PagingSource<Int, UserProfile>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserProfile> {
        val page = params.key ?: 1
        val resp = viewModel.repository.searchFriendByRole(
            page = page,
            nick = viewModel.query,
            rid = UserSession.getUid()
        )
        // A failed response or missing data becomes an empty page instead of an error result.
        val items: List<UserProfile> = resp.getOrNull()?.data?.list?: ArrayList()
        // Fewer than 20 items ends paging: a full 20 on page 3 gives nextKey 4, while 7 items
        // gives null, and page 1 never has a previous key.
        return LoadResult.Page(
            data = items,
            prevKey = if (page <= 1) null else page - 1,
            nextKey = if (items.size < 20 || items.isEmpty()) null else page + 1
        )
    }

    // 刷新时总是从第一页开始
    override fun getRefreshKey(state: PagingState<Int, UserProfile>): Int? {
        return 1
    }
}
