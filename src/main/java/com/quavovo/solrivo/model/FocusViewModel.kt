/*
 * Pages through the user's follow list from the relation API, sorted by the mode held in
 * currentOrder. getFriendsAddressPager builds a Pager whose source turns each page key into an
 * offset and fetches that slice. Before returning a page, it tags each item with its relation from
 * RelationCache. changeOrder only updates the mode, and getFocusList reads it at call time, so the
 * new order applies from the next load on.
 */
package com.quavovo.solrivo.model

import androidx.lifecycle.ViewModel
import app.net.api.ApiResponse
import kotlinx.coroutines.flow.Flow
import com.google.gson.annotations.SerializedName
import call.result.Result2
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util.RelationCache
import app.resultext.isSuccess
import quanetia.RelationApi

/**
 * 粉丝、关注数据模型
 */
class FocusViewModel : ViewModel() {

  private val imService by lazy {
    RelationApi.api
  }
  /**
   * Holds one of the ORDER_ constants below and is passed unchanged to the API as the sort mode.
   */
  @SerializedName("currentOrder") private var currentOrder = ORDER_TIME

  companion object {
    private const val ORDER_TIME = 1
    private const val ORDER_DISTANCE = 2
    private const val ORDER_ACTIVE = 3
  }

  private suspend fun getFocusList(
    offset: Int,
    limit: Int
  ): Result2<ApiResponse<FansFocusResult>> {
    return imService.getFocusListLegacy(offset, limit, currentOrder)
  }

  fun changeOrder(order: Int) {
    this.currentOrder = order
  }

  fun getFriendsAddressPager(): Flow<PagingData<FansFocusItem>> {
    return Pager(PagingConfig(pageSize = 20, prefetchDistance = 1, enablePlaceholders = false, initialLoadSize = 20), initialKey = 0) {
      object : PagingSource<Int, FansFocusItem>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FansFocusItem> {
          try {
            val key = params.key ?: 0
            // The key counts pages, not items: with a load size of 20, key 2 asks for offset 40,
            // limit 20. This stride holds for the first page because initialLoadSize equals
            // pageSize.
            val offset = key * params.loadSize
            val limit = params.loadSize
            val response = getFocusList(offset, limit)
            return if (response is Result2.Success) {
              val result = response.body.data?.list ?: listOf()
              for (item in result) {
                // friends becomes 2 for a friend and 1 for a followed user, and otherwise keeps
                // its parsed value. An item whose user cannot be parsed makes the !! throw, and
                // the catch below turns the whole page into an error.
                if (RelationCache.getInstance().isFriend(item.userInfo?.uid!!)) {
                  item.friends = 2
                } else if (RelationCache.getInstance().isFocused(item.userInfo?.uid!!)) {
                  item.friends = 1
                }
              }
              // the server marks the last page
              val nextKey = if (response.body.data?.pageInfo?.finished == 1) {
                null
              } else {
                key + 1
              }
              LoadResult.Page(
                  data = result,
                  prevKey = null,
                  nextKey = nextKey
              )
            } else {
              // Any response that is not a Success is cast to Failure, and its cause becomes the
              // error the pager reports.
              LoadResult.Error(
                  throwable = (response as Result2.Failure).failureReason.cause
              )
            }
          } catch (e: Exception) {
            return LoadResult.Error(e)
          }
        }

        /**
         * A refresh always restarts from the first page rather than near the visible position.
         */
        override fun getRefreshKey(state: PagingState<Int, FansFocusItem>): Int? {
          return 0
        }
      }
    }.flow
  }
}
