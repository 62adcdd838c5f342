/*
 * Loads one user's medals of one type from the medal API as a single page, and sends requests to
 * adorn a medal. changeOrder and setUid only store currentType and target_uid, and each load reads
 * them then. The pager's source fetches the whole list once and returns no next key, so paging
 * stops after the first load. adornMedal sends the server's boolean answer to collectors of
 * result.
 */
package com.quavovo.solrivo.model

import androidx.lifecycle.ViewModel
import app.net.api.ApiResponse
import com.quavovo.solrivo.fragment.MedalPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import com.google.gson.annotations.SerializedName
import medal.data.MedalApi
import medal.data.MedalPageItem
import call.result.Result2
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.resultext.isSuccess
import app.resultext.getOrNull

class MedalPageViewModel : ViewModel() {
  @SerializedName("currentType") private var currentType = MedalPageFragment.defaultOrder
  /**
   * Starts at 0 and is sent as the target user until setUid replaces it.
   */
  @SerializedName("target_uid") private var target_uid: Int? = 0
  private val service by lazy {
    MedalApi.api
  }

  // offset and limit are not sent; the whole list comes in one page
  private suspend fun getMedalList(
    offset: Int,
    limit: Int
  ): Result2<ApiResponse<List<MedalPageItem>>> {
    return service.getUserMedals(currentType, target_uid!!)
  }

  /**
   * With no replay, an answer emitted while nothing collects result is lost.
   */
  @SerializedName("_result") private val _result = MutableSharedFlow<Boolean>()

  @SerializedName("result") val result = _result.asSharedFlow()

  fun adornMedal(mid: Int) {
    MainScope().launch(Dispatchers.IO) {
      val response = service.adornMedal(mid)
      if (response.isSuccess()) {
        // A failed call or a null data field emits nothing.
        val result: Boolean = response.getOrNull()?.data ?: return@launch
        _result.emit(result)
      }
    }
  }

  fun changeOrder(order: Int) {
    this.currentType = order
  }

  fun getMedalPager(): Flow<PagingData<MedalPageItem>> {
    return Pager(PagingConfig(pageSize = 20, prefetchDistance = 1, enablePlaceholders = false, initialLoadSize = 20), initialKey = 0) {

      object : PagingSource<Int, MedalPageItem>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MedalPageItem> {
          try {
            val key = params.key ?: 0
            val offset = key * params.loadSize
            val limit = params.loadSize
            val response = getMedalList(offset, limit)
            return if (response.isSuccess()) {
              // Both keys are null, so this is the only page. A null data field fails the cast to
              // a non-null list, and the catch below turns that into LoadResult.Error.
              LoadResult.Page(
                  data = response.getOrNull()?.data as List<MedalPageItem>,
                  prevKey = null,
                  nextKey = null
              )
            } else {
              LoadResult.Error(
                  throwable = (response as Result2.Failure).failureReason.cause
              )
            }
          } catch (e: Exception) {
            return LoadResult.Error(e)
          }
        }

        override fun getRefreshKey(state: PagingState<Int, MedalPageItem>): Int? {
          // Key 0 reloads the whole list.
          return 0
        }
      }
    }.flow
  }

  /**
   * Affects only loads made after the call, so an already collected pager needs a refresh to show
   * the new user's medals.
   */
  open fun setUid(uid: Int) {
    this.target_uid = uid
  }
}
