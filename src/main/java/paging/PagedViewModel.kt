package paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.liveroom2.RoomService
import app.net.api.ApiResponse
import app.resultext.isSuccess
import c8.f0_2
import c8.g0_2
import c8.h0_2
import c8.k0_2
import c8.l0_2
import call.result.Result2
import cw.b1_2
import cw.i_2
import app.flow.f_2
import order.UserProfile

/**
 * Pages user profiles from RoomService in two directions, each source fetching one fixed page.
 */
class PagedViewModel : ViewModel() {

    companion object

    private val repository: RoomService by lazy { createRepository() }
    private val liveData: MutableLiveData<Any> by lazy { createLiveData() }

    private fun getRepository(): RoomService = repository

    private fun createRepository(): RoomService = RoomService.getInstance()

    private fun createLiveData(): MutableLiveData<Any> = MutableLiveData<Any>()

    private suspend fun loadPage(page: Int, pageSize: Int): Result2<ApiResponse<List<UserProfile>>> {
        return getRepository().getStatusUserList(page, pageSize)
    }

    fun createForwardPager(page: Int): f_2<h0_2<UserProfile>> {
        // 20 items per page, prefetch distance 1, no placeholders; load does not pass this size on
        // to the request.
        val config = g0_2(
            pageSize = 20,
            prefetchDistance = 1,
            enablePlaceholders = false
        )
        // The factory builds a new ForwardPagingSource for each refresh, always bound to the same
        // page.
        return f0_2(config, initialKey = 1, pagingSourceFactory = { ForwardPagingSource(this, page) }).a()
    }

    fun createBackwardPager(page: Int): f_2<h0_2<UserProfile>> {
        val config = g0_2(
            pageSize = 20,
            prefetchDistance = 1,
            enablePlaceholders = false
        )
        return f0_2(config, initialKey = 1, pagingSourceFactory = { BackwardPagingSource(this, page) }).a()
    }

    fun refreshForward(page: Int, pageSize: Int, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        // Uses viewModelScope, so the work is bound to this ViewModel's lifetime.
        i_2.d(
            scope = viewModelScope,
            context = b1_2.b(),
            block = {
                val result = getRepository().unsetUserStatus(page, pageSize, 2)
                if (result.isSuccess()) {
                    // Callbacks run through i_2.g on b1_2.c(), not the request context; a null
                    // callback is skipped.
                    i_2.g(b1_2.c()) { onSuccess?.invoke() }
                } else {
                    i_2.g(b1_2.c()) { onFailure?.invoke() }
                }
            }
        )
    }

    /**
     * Same flow as refreshForward, but passes 1 instead of 2 as the last argument.
     */
    fun refreshBackward(page: Int, pageSize: Int, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        i_2.d(
            scope = viewModelScope,
            context = b1_2.b(),
            block = {
                val result = getRepository().unsetUserStatus(page, pageSize, 1)
                if (result.isSuccess()) {
                    i_2.g(b1_2.c()) { onSuccess?.invoke() }
                } else {
                    i_2.g(b1_2.c()) { onFailure?.invoke() }
                }
            }
        )
    }

    private class ForwardPagingSource(
        private val viewModel: PagedViewModel,
        private val page: Int
    ) : k0_2<Int, UserProfile>() {

        override suspend fun load(params: a_2<Int>): b_2<Int, UserProfile> {
            return try {
                params.a()
                params.b()

                // Uses the constructor page, not the key in params; this source passes 2 where the
                // backward source passes 1.
                val result = viewModel.loadPage(page, 2)
                if (result.isSuccess()) {
                    val response = (result as Result2.Success<*>).body as ApiResponse<List<UserProfile>>
                    // Null previous and next keys end paging after this one result; null data
                    // becomes an empty page.
                    b_2.b_3(response.data ?: ArrayList(), null, null)
                } else {
                    b_2.a_2((result as Result2.Failure<*>).failureReason.exception)
                }
            } catch (e: Exception) {
                // Any thrown exception, including a failed cast, is returned as an error result
                // rather than escaping load.
                b_2.a_2(e)
            }
        }

        override fun getRefreshKey(state: l0_2<Int, UserProfile>): Int? {
            // Refresh always restarts at key 1, matching initialKey.
            return 1
        }
    }

    private class BackwardPagingSource(
        private val viewModel: PagedViewModel,
        private val page: Int
    ) : k0_2<Int, UserProfile>() {

        override suspend fun load(params: a_2<Int>): b_2<Int, UserProfile> {
            return try {
                params.a()
                params.b()

                val result = viewModel.loadPage(page, 1)
                if (result.isSuccess()) {
                    val response = (result as Result2.Success<*>).body as ApiResponse<List<UserProfile>>
                    b_2.b_3(response.data ?: ArrayList(), null, null)
                } else {
                    b_2.a_2((result as Result2.Failure<*>).failureReason.exception)
                }
            } catch (e: Exception) {
                b_2.a_2(e)
            }
        }

        override fun getRefreshKey(state: l0_2<Int, UserProfile>): Int? {
            return 1
        }
    }
}
