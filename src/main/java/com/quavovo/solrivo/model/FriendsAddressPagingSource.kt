/*
 * Turns FansViewModel.getFanList results into Paging pages, sets each item's friends field from
 * RelationManager, and stops when lastPage is 1.
 */
package com.quavovo.solrivo.model

import androidx.paging.PagingSource
import androidx.paging.PagingState

import relation.RelationManager

import call.result.Result2 as ApiResult

import util.ResultUtils

class FriendsAddressPagingSource(private val model: FansViewModel)
    : PagingSource<Int, FansFocusItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FansFocusItem> = try {
        // Keys are page indexes, and the first load has no key, so it starts at page 0.
        val page =params.key ?: 0
        val pageSize = params.loadSize
        // Converts the page index to an offset: page 2 with loadSize 20 requests position 40.
        val result = model.getFanList(page * pageSize, pageSize)
        if ( ResultUtils.isSuccess(result)) {
            //更新好友关系
            val outList= (result as ApiResult.Success).value.data?.list as List<FansFocusItem>
            outList.forEach {
                val otherId = it.userInfo?.uid!!
                // Friend is checked first, so 2 wins over 1, and if neither holds, friends is left
                // unchanged.
                if (RelationManager.getInstance().isFriend(otherId)) {
                    it.friends = 2
                }else if (RelationManager.getInstance().isFollowing(otherId)) {
                    it.friends = 1
                }
            }
            val nextKey =
                if ( result.value.data?.pageInfo?.lastPage == 1) null else page + 1
            LoadResult.Page(
                data = outList,
                prevKey = null,
                nextKey = nextKey
            )
        } else {
            LoadResult.Error(
                throwable = (result as ApiResult.Failure).failureReason.cause
            )
        }
    } catch (e:Exception){
        LoadResult.Error(throwable = e)
    }

    override fun getRefreshKey(state: PagingState<Int, FansFocusItem>): Int? {
        return 0
    }
}
