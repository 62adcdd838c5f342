/*
 * Fetches fan list pages from ImService with a switchable sort order and exposes them as a paged
 * flow built on FriendsAddressPagingSource.
 */
package com.quavovo.solrivo.model

import androidx.lifecycle.ViewModel

import androidx.paging.Pager
import androidx.paging.PagingConfig

import call.result.Result2 as ApiResult

import response.ApiResponse

import service.ImService

class FansViewModel : ViewModel() {

    private val imService: ImService by lazy {
        ImService.getInstance()
    }

    /**
     * getFanList reads this on every call, so changeOrder affects all later page loads.
     */
    private var currentOrder = ORDER_TIME

    suspend fun getFanList(position:Int,loadSize:Int): ApiResult<ApiResponse<FansFocusResult>> {
        return imService.getFanList(position,loadSize,currentOrder)
    }

    fun changeOrder(order: Int){
        currentOrder =  order
    }

    /**
     * Pages of 20, prefetch distance 1, no placeholders, initial load 20, first key 0.
     */
    fun getFriendsAddressPager() =Pager(PagingConfig(20, 1, false, 20), 0) {
        FriendsAddressPagingSource(this)
    }.flow

    companion object{

        val  ORDER_DEFAULT =0

        val  ORDER_TIME =1

        val  ORDER_DISTANCE =2

    }



}
