/*
 * Exposes user-profile lists to the UI as paged flows and sends status-unset requests through a
 * lazily obtained RoomService. Each pager builds a fresh paging source on demand. That source
 * calls back into the view model's loadPage and turns the Result2 into a Paging LoadResult. The
 * refresh methods run their request on the IO dispatcher and switch to the main dispatcher only to
 * invoke the optional callbacks. The forward and backward variants differ only in the fixed number
 * they pass: 2 or 1.
 */
package paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.liveroom2.RoomService
import app.net.api.ApiResponse
import app.resultext.isSuccess
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import call.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import order.UserProfile

class PagedViewModel : ViewModel() {

    companion object

    /**
     * Created on first access through RoomService.getApi(), then reused for every later request
     * from this view model.
     */
    @get:JvmName("repositoryLazy")
    private val repository: RoomService by lazy { createRepository() }
    private val liveData: MutableLiveData<Any> by lazy { createLiveData() }

    private fun getRepository(): RoomService = repository

    private fun createRepository(): RoomService = RoomService.getApi()

    private fun createLiveData(): MutableLiveData<Any> = MutableLiveData<Any>()

    /**
     * Shared by both paging sources, and the second argument is passed straight through as the
     * request's page size.
     */
    private suspend fun loadPage(page: Int, pageSize: Int): Result2<ApiResponse<List<UserProfile>>> {
        return getRepository().getStatusUserList(page, pageSize)
    }

    fun createForwardPager(page: Int): Flow<PagingData<UserProfile>> {
        // Each load asks for 20 items and prefetches when one item from the end is reached, with
        // no placeholders for unloaded rows.
        val config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 1,
            enablePlaceholders = false
        )
        // The factory lambda creates a new ForwardPagingSource whenever Paging invalidates the
        // previous one, and every such source reads the same captured page.
        return Pager(config, initialKey = 1, pagingSourceFactory = { ForwardPagingSource(this, page) }).flow
    }

    fun createBackwardPager(page: Int): Flow<PagingData<UserProfile>> {
        val config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 1,
            enablePlaceholders = false
        )
        return Pager(config, initialKey = 1, pagingSourceFactory = { BackwardPagingSource(this, page) }).flow
    }

    /**
     * launch returns at once, so the outcome arrives later through a callback, and clearing the
     * view model cancels viewModelScope before either callback can run.
     */
    fun refreshForward(page: Int, pageSize: Int, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        viewModelScope.launch(
            context = Dispatchers.IO,
            block = {
                val result = getRepository().unsetUserStatus(page, pageSize, 2)
                if (result.isSuccess()) {
                    // Callbacks run through withContext on Dispatchers.Main, not the request context; a null
                    // callback is skipped.
                    withContext(Dispatchers.Main) { onSuccess?.invoke() }
                } else {
                    withContext(Dispatchers.Main) { onFailure?.invoke() }
                }
            }
        )
    }

    /**
     * Mirrors refreshForward but passes 1 instead of 2 as the third argument to unsetUserStatus.
     */
    fun refreshBackward(page: Int, pageSize: Int, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        viewModelScope.launch(
            context = Dispatchers.IO,
            block = {
                val result = getRepository().unsetUserStatus(page, pageSize, 1)
                if (result.isSuccess()) {
                    withContext(Dispatchers.Main) { onSuccess?.invoke() }
                } else {
                    withContext(Dispatchers.Main) { onFailure?.invoke() }
                }
            }
        )
    }

    /**
     * Ignores the requested key and load size, so every load fetches the constructor's page with 2
     * as the size argument.
     */
    private class ForwardPagingSource(
        private val viewModel: PagedViewModel,
        private val page: Int
    ) : PagingSource<Int, UserProfile>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserProfile> {
            return try {
                params.key
                params.loadSize

                val result = viewModel.loadPage(page, 2)
                if (result.isSuccess()) {
                    // Erasure means only the ApiResponse type is checked here, and a wrong body
                    // type throws ClassCastException, which the catch below turns into
                    // LoadResult.Error.
                    val response = (result as Result2.Success<*>).body as ApiResponse<List<UserProfile>>
                    // A null data field yields an empty page, and both adjacent keys are null, so
                    // Paging never requests anything before or after this page.
                    LoadResult.Page(response.data ?: ArrayList(), null, null)
                } else {
                    // The cause of the failure reason becomes the error reported in Paging's load
                    // state.
                    LoadResult.Error((result as Result2.Failure).failureReason.cause)
                }
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        /**
         * Always restarts from key 1, which matches the initialKey given to the Pager.
         */
        override fun getRefreshKey(state: PagingState<Int, UserProfile>): Int? {
            return 1
        }
    }

    /**
     * Behaves like ForwardPagingSource except that it passes 1 as the size argument to loadPage.
     */
    private class BackwardPagingSource(
        private val viewModel: PagedViewModel,
        private val page: Int
    ) : PagingSource<Int, UserProfile>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserProfile> {
            return try {
                params.key
                params.loadSize

                val result = viewModel.loadPage(page, 1)
                if (result.isSuccess()) {
                    val response = (result as Result2.Success<*>).body as ApiResponse<List<UserProfile>>
                    LoadResult.Page(response.data ?: ArrayList(), null, null)
                } else {
                    LoadResult.Error((result as Result2.Failure).failureReason.cause)
                }
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, UserProfile>): Int? {
            return 1
        }
    }
}
