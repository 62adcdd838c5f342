/*
 * Passes the list inside a successful banner response to an optional callback; nothing is called
 * when the data or its list is null.
 */
package com.km.live.ui.room

import app.net.api.ApiResponse
import call.result.Result2
import app.search.SearchApi

/**
 * GiftListCallbackCoroutine —— 把成功响应中的列表数据交给回调的 suspend 逻辑。
 */
internal class GiftListCallbackCoroutine(
    private val source: Result2<ApiResponse<SearchApi.BannerResult>>,
    private val callback: ((List<SearchApi.BannerBean>) -> Unit)?,
) {
    suspend operator fun invoke() {
        // source must be a Result2.Success, because any other value makes this cast throw.
        val bannerResult = (source as Result2.Success).body.data
        bannerResult?.list?.let { callback?.invoke(it) }
    }
}
