/*
 * Builds three paged feeds of live items that share one Pager setup and one PagingSource and
 * differ only in the suspend request each one passes in. The request lambda goes through
 * createPager into a new LivePopularPageSource every time the pager needs a source. The source
 * calls the lambda with a 1-based page number and turns success into a page and failure into an
 * error. The banner feed also fetches banners on page 1 only and puts them into that page's list.
 */
package app.live.popular

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import call.result.Result2
import com.km.live.model.LivePopularBannerItem
import com.km.live.model.LivePopularItem
import com.km.live.model.LivePopularResult
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import app.liveroom2.RoomService
import app.net.api.ApiResponse
import app.resultext.isSuccess
import app.search.SearchApi

class LivePopularViewModel : ViewModel() {
    /**
     * Built on first use and shared by all three feeds.
     */
    private val api: RoomService by lazy { createApi() }
    private val repository: SearchApi by lazy { createRepository() }


    // 按 index 拉取
    fun getIndexPager(): Flow<PagingData<LivePopularItem>> {
        return createPager { index -> requestPageByIndex(index) }
    }

    // 按 token 拉取
    fun getTokenPager(): Flow<PagingData<LivePopularItem>> {
        return createPager { index -> requestPageByToken(index) }
    }

    // 第一页会插入 banner
    fun getBannerPager(): Flow<PagingData<LivePopularItem>> {
        return createPager { index -> loadBannerPage(index) }
    }


    /**
     * The request gets only the page number, not the load size, so the server's page length
     * decides how many items each page holds.
     */
    private fun createPager(
        request: suspend (index: Int) -> Result2<ApiResponse<LivePopularResult>>
    ): Flow<PagingData<LivePopularItem>> {

        val pageSize = 20
        val prefetchDistance = 1


        // The factory runs again on every invalidation and wraps the same request in a fresh
        // source, which starts at key 1.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = prefetchDistance,
                enablePlaceholders = false
            ),
            initialKey = 1,
            pagingSourceFactory = {
                createDataSource(request)
            }
        ).flow

    }


    private fun createDataSource(
        request: suspend (index: Int) -> Result2<ApiResponse<LivePopularResult>>
    ): PagingSource<Int, LivePopularItem> {
        return LivePopularPageSource(
            request = request
        )
    }

    private fun createRepository(): SearchApi {
        return SearchApi.create()

    }

    private fun createApi(): RoomService {
        return RoomService.create()
    }


    private suspend fun requestPageByIndex(index: Int): Result2<ApiResponse<LivePopularResult>> {
        return api.getDistanceLiveList(
            index = index
        )
    }

    private suspend fun requestPageByToken(index: Int): Result2<ApiResponse<LivePopularResult>> {
        // The page number is passed as the token argument.
        return api.getFollowLiveList(token = index)
    }

    private suspend fun loadBannerPage(index: Int): Result2<ApiResponse<LivePopularResult>> {
        // The hot-list call starts before the index check so that on page 1 it runs at the same
        // time as the banner call.
        val liveList = viewModelScope.async {
            api.getHotLiveList(
                index = index
            )
        }
        // Pages after the first are returned without a banner.
        if (index != 1) {
            return liveList.await()
        }
        //请求banner
        val bannerList = viewModelScope.async {
            repository.getBannerList(
                type = 2
            )
        }

        val resultLiveList = liveList.await()
        val resultBannerList = bannerList.await()
        // If either call fails, the hot-list result is returned unchanged, so a failed banner call
        // drops only the banner.
        if (resultLiveList.isSuccess() && resultBannerList.isSuccess()) {
            val listBanner =
                (resultBannerList as Result2.Success).body.data?.list ?: arrayListOf()
            if (listBanner.isNotEmpty()) {
                val bannerItem = LivePopularBannerItem().apply {
                    this.banner = listBanner
                }
                val list =
                    (resultLiveList as Result2.Success).body.data?.list
                // For example, a 20-item list becomes 21 items with the banner at index 6. A
                // 4-item list gets the banner at index 4.
                if (list != null && list.size > 6) {
                    // 列表超过 6 条时把 banner 插到第 7 位，否则追加到末尾
                    resultLiveList.body.data?.list?.add(6, bannerItem)
                } else {
                    resultLiveList.body.data?.list?.add(bannerItem)
                }
            }
        }
        return resultLiveList
    }


    private class LivePopularPageSource(
        private val request: suspend (index: Int) -> Result2<ApiResponse<LivePopularResult>>
    ) : PagingSource<Int, LivePopularItem>() {
        /**
         * Every refresh restarts from page 1, whatever the scroll position.
         */
        override fun getRefreshKey(state: PagingState<Int, LivePopularItem>): Int {
            return 1
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LivePopularItem> {
            return try {

                val key = params.key ?: 1
                val offset = params.loadSize

                val response = request(key)


                if (response.isSuccess()) {
                    val body = (response as Result2.Success).body
                    val data = body.data
                    // Key 3 gives prevKey 2 and nextKey 4, unless pageInfo.finished is 1. Key 1
                    // never has a previous page.
                    val prevKey = if (key > 1) key - 1 else null
                    // A missing data or pageInfo does not end the feed, so the next page is still
                    // requested.
                    val nextKey = if (data?.pageInfo?.finished == 1) {
                        null
                    } else {
                        key + 1
                    }
                    LoadResult.Page(
                        data = data?.list ?: arrayListOf(),
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                } else {
                    // The failure's throwable becomes the error the pager shows for this load.
                    LoadResult.Error((response as Result2.Failure).failureReason.throwable)
                }


            } catch (e: Exception) {
                // 捕获异常并返回 LoadResult.Error
                LoadResult.Error(e)
            }
        }
    }
}
