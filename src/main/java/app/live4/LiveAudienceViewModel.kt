/*
 * Exposes two paged lists for a live room, a contributor ranking and the online users, each as a
 * Paging 3 flow whose source asks RoomService for one page number at a time. Loading page 1 of
 * contributors also posts the total count and the viewer's own entry to LiveData. Loading page 1
 * of online users posts the online total. Those LiveData are created lazily, shared between the
 * paging sources and the UI observers, and written with postValue so a background load can update
 * them. Every refresh restarts a list from page 1.
 */
package app.live4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.net.api.ApiResponse
import com.km.live.model.LiveContributeResult
import com.km.live.model.LiveOnlineResult
import com.km.live.model.LiveOnlineUserInfo
import kotlinx.coroutines.flow.Flow
import app.liveroom2.RoomService
import call.result.Result2
import app.resultext.isSuccess

/**
 * 直播间观众排行榜
 */
class LiveAudienceViewModel : ViewModel() {

    /**
     * RoomService instance resolved on first use and then shared by both fetch methods.
     */
    private val repository by lazy { createRepository() }
    /**
     * Filled only when contributor page 1 loads, so observers see no value before then.
     */
    internal val selfInfo by lazy { createSelfInfoLiveData() }
    /**
     * Written only when online-user page 1 loads.
     */
    internal val onlineTotal by lazy { createOnlineTotalLiveData() }
    /**
     * Written only when contributor page 1 loads; a refresh reloads page 1 and posts again.
     */
    internal val contributeTotal by lazy { createContributeTotalLiveData() }

    /**
     * Each call builds a new Pager, so callers should collect one flow per screen rather than
     * calling this repeatedly; prefetchDistance 1 requests the next page when the list scrolls
     * within one item of its end.
     */
    fun contributorsFlow(roomId: Int): Flow<PagingData<LiveOnlineUserInfo>> {
        return run {
            val pagingConfig = PagingConfig(
                pageSize = 20,
                prefetchDistance = 1,
                enablePlaceholders = false
            )
            // Paging never reuses an invalidated source, so the factory must return a fresh
            // instance on each refresh.
            val factory: () -> PagingSource<Int, LiveOnlineUserInfo> = { newContributePagingSource(roomId) }
            Pager(pagingConfig, initialKey = 1, pagingSourceFactory = factory)
        }.flow
    }

    private fun createContributeTotalLiveData() = MutableLiveData<Int>()

    /**
     * Keys are 1-based page numbers; the server decides how many items a page holds, since only
     * the page number is sent.
     */
    private fun newContributePagingSource(roomId: Int): PagingSource<Int, LiveOnlineUserInfo> {
        return object : PagingSource<Int, LiveOnlineUserInfo>() {
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LiveOnlineUserInfo> {
                return try {
                    // The Pager starts at key 1, so the fallback only applies if a null key is
                    // ever passed.
                    val currentPage = params.key ?: 1

                    val pageSize = params.loadSize
                    val loadResult = fetchContributors(roomId, currentPage)

                    if (loadResult.isSuccess()) {
                        val result = (loadResult as Result2.Success<ApiResponse<LiveContributeResult>>).body.data
                        // Totals are posted only for the first page so that appending later pages
                        // does not re-post them.
                        if (currentPage == 1) {
                            result?.total?.toInt()?.let { contributeTotal.postValue(it) }
                            result?.self?.let { selfInfo.postValue(it) }
                        }
                        // Only finished == 1 ends appending; any other value, including a null
                        // result or pageInfo, yields a next key, e.g. page 3 gives nextKey 4.
                        val nextPage = if (result?.pageInfo?.finished == 1) {
                            null
                        } else {
                            currentPage + 1
                        }
                        // Page 1 has no previous key, so prepending never runs from a fresh load;
                        // page 3 gives prevKey 2.
                        val preKey = if (currentPage > 1) currentPage - 1 else null
                        LoadResult.Page(
                            data = result?.list ?: arrayListOf(),
                            prevKey = preKey,
                            nextKey = nextPage
                        )
                    } else {
                        // A failed call becomes a LoadResult.Error carrying the failure's cause,
                        // which Paging exposes as an error load state that the UI can retry.
                        LoadResult.Error<Int, LiveOnlineUserInfo>((loadResult as Result2.Failure).failureReason.cause)
                    }
                } catch (e: Exception) {
                    // Turns exceptions from the request or the casts into an error result instead
                    // of letting them reach the flow collector.
                    LoadResult.Error(e)
                }
            }

            /**
             * Ignores the anchor position, so a refresh always reloads from the first page and the
             * list restarts at the top.
             */
            override fun getRefreshKey(state: PagingState<Int, LiveOnlineUserInfo>): Int? {
                return 1
            }
        }
    }

    /**
     * Uses the same paging settings as the contributor flow, but backed by the online-user
     * endpoint.
     */
    fun onlineUsersFlow(roomId: Int): Flow<PagingData<LiveOnlineUserInfo>> {
        return run {
            val pagingConfig = PagingConfig(
                pageSize = 20,
                prefetchDistance = 1,
                enablePlaceholders = false
            )
            val factory: () -> PagingSource<Int, LiveOnlineUserInfo> = { newOnlinePagingSource(roomId) }
            Pager(pagingConfig, initialKey = 1, pagingSourceFactory = factory)
        }.flow
    }

    private fun createSelfInfoLiveData() = MutableLiveData<LiveOnlineUserInfo>()

    private fun createOnlineTotalLiveData() = MutableLiveData<Int>()

    /**
     * Mirrors the contributor source, except that page 1 posts only the online total and no self
     * entry.
     */
    private fun newOnlinePagingSource(roomId: Int): PagingSource<Int, LiveOnlineUserInfo> {
        return object : PagingSource<Int, LiveOnlineUserInfo>() {
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LiveOnlineUserInfo> {
                return try {
                    val currentPage = params.key ?: 1
                    val pageSize = params.loadSize
                    val loadResult = fetchOnlineUsers(roomId, currentPage)

                    if (loadResult.isSuccess()) {
                        val result = (loadResult as Result2.Success<ApiResponse<LiveOnlineResult>>).body.data
                        if (currentPage == 1) {
                            // Total arrives as a number converted with toInt; a null result or
                            // total posts nothing.
                            result?.total?.toInt()?.let { onlineTotal.postValue(it) }
                        }
                        val nextPage = if (result?.pageInfo?.finished == 1) {
                            null
                        } else {
                            currentPage + 1
                        }
                        val preKey = if (currentPage > 1) currentPage - 1 else null
                        LoadResult.Page(
                            data = result?.list ?: arrayListOf(),
                            prevKey = preKey,
                            nextKey = nextPage
                        )
                    } else {
                        LoadResult.Error<Int, LiveOnlineUserInfo>((loadResult as Result2.Failure).failureReason.cause)
                    }
                } catch (e: Exception) {
                    LoadResult.Error(e)
                }
            }

            override fun getRefreshKey(state: PagingState<Int, LiveOnlineUserInfo>): Int? {
                return 1
            }
        }
    }

    private fun createRepository(): RoomService {
        return RoomService.getApi()
    }

    private suspend fun fetchContributors(
        roomId: Int,
        page: Int
    ): Result2<ApiResponse<LiveContributeResult>> {
        // Page is passed through unchanged as the 1-based page number.
        return repository.contributionList(roomId, page)
    }

    private suspend fun fetchOnlineUsers(
        roomId: Int,
        page: Int
    ): Result2<ApiResponse<LiveOnlineResult>> {
        // Page is passed through unchanged as the 1-based page number.
        return repository.getUserList(roomId, page)
    }
}
