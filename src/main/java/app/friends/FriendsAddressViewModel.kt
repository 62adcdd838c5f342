/*
 * Supplies a paged flow of friend entries loaded through ChatApi.getFriendList. Each load goes
 * through FriendsAddressSource, which asks the view model for one page. Every request also carries
 * currentPage, a separate value set through setCurrentPage and read at request time, so changing
 * it affects only later loads.
 */
package app.friends

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.chat.api.ChatApi
import app.net.api.ApiResponse
import app.resultext.isSuccess
import call.result.Result2
import com.km.tim.model.FriendsAddressResult
import com.km.tim.model.FriendsItem
import kotlinx.coroutines.flow.Flow

class FriendsAddressViewModel : ViewModel() {

    /**
     * ChatApi.api is fetched on the first request, not when the view model is constructed.
     */
    private val apiLazy by lazy { createApi() }
    private val api: ChatApi get() = apiLazy

    private var currentPage = 0

    private fun createApi(): ChatApi {
        return ChatApi.api
    }

    fun getFriendsAddressPager(): Flow<PagingData<FriendsItem>> =
        Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 1,
                // the source turns its page key into an offset of key x loadSize: every load is one page
                initialLoadSize = 20,
                enablePlaceholders = false,
            ),
            initialKey = 0,
            pagingSourceFactory = { createSource() },
        ).flow

    private suspend fun requestPage(page: Int, pageSize: Int): Result2<ApiResponse<FriendsAddressResult>> {
        return api.getFriendList(page, pageSize, currentPage)
    }

    private fun createSource(): PagingSource<Int, FriendsItem> =
        FriendsAddressSource(this)

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    private class FriendsAddressSource(
        private val viewModel: FriendsAddressViewModel,
    ) : PagingSource<Int, FriendsItem>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FriendsItem> {
            return try {
                val page = params.key ?: 0
                // For example, key 2 with a loadSize of 20 requests offset 40 and 20 items.
                val result = viewModel.requestPage(page * params.loadSize, params.loadSize)
                when {
                    result.isSuccess() -> {
                        // Paging stops only when `isEnd` is 1. A missing `data` keeps
                        // paging.
                        val next = if ((result as Result2.Success).body.data?.isEnd == 1) null else page + 1
                        // prevKey is always null, so paging only moves forward. A missing list
                        // yields an empty page.
                        LoadResult.Page(result.body.data?.list ?: arrayListOf(), null, next)
                    }
                    else -> LoadResult.Error((result as Result2.Failure).failureReason.cause)
                }
            } catch (e: Exception) {
                // Any exception thrown during the request or while reading the result becomes a
                // LoadResult.Error, which the Pager reports instead of letting it escape the load.
                LoadResult.Error(e)
            }
        }

        /**
         * Refresh always restarts from key 0, so it reloads from the first page regardless of
         * scroll position.
         */
        override fun getRefreshKey(state: PagingState<Int, FriendsItem>): Int? = 0
    }
}
