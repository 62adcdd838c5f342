/*
 * Declares the Retrofit endpoints for paging through exchangeable items and redeeming one by id,
 * along with their Gson-mapped response models. Both calls suspend and return a Result2-wrapped
 * ApiResponse, and the companion builds one shared implementation from ApiConfig.retrofit on first
 * access.
 */
package com.km.core.function.rainbow_bean

import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo
import call.result.Result2
import app.net.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import app.network2.ApiConfig

interface BeanApi {
    /**
     * The action is fixed in the path query, and Retrofit appends page as a further query
     * parameter.
     */
    @GET("/index.php?action=Bean.changeList")
    suspend fun loadChangeList(@Query("page") page: Int): Result2<ApiResponse<BeanChangeListResult>>

    /**
     * bean is copied into the screen's count, and pageInfo decides both the next page number and
     * whether more pages exist.
     */
    data class BeanChangeListResult(
        @SerializedName(value = "bean") val bean: Int,
        @SerializedName(value = "pageInfo") val pageInfo: PageInfo,
        @SerializedName(value = "list") val list: List<BeanChangeNetItem>,
    )

    /**
     * Several numeric-looking fields are typed String and passed through unchanged; id is the
     * value changeBean expects.
     */
    data class BeanChangeNetItem(
        @SerializedName(value = "item_type") val item_type: Int,
        @SerializedName(value = "item_id") val item_id: Int,
        @SerializedName(value = "item_days") val item_days: String,
        @SerializedName(value = "item_num") val item_num: String,
        @SerializedName(value = "bean_num") val bean_num: String,
        @SerializedName(value = "item_img") val item_img: String,
        @SerializedName(value = "item_name") val item_name: String,
        @SerializedName(value = "id") val id: Int,
    )

    @GET("/index.php?action=Bean.change")
    suspend fun changeBean(@Query("id") id: Int): Result2<ApiResponse<Any>>

    companion object {
        // The lazy delegate creates the implementation once, on first use.
        val api: BeanApi by lazy {
            ApiConfig.retrofit
                .create(BeanApi::class.java)
        }
    }
}
