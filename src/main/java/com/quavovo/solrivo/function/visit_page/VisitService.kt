/*
 * Declares Retrofit GET calls to index.php, where the action query in each path picks the
 * operation. Each call is a suspend function returning Result2 wrapping ApiResponse. The nested
 * data classes are the Gson-mapped response bodies for the two visit lists and the visitor count.
 */
package com.quavovo.solrivo.function.visit_page

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface VisitService {
    companion object {
        /**
         * The Retrofit proxy is created on first access from ApiConfig.retrofit and then reused
         * for every later call.
         */
        val service by lazy {
            ApiConfig.retrofit.create(
                VisitService::class.java
            )
        }
    }

    @GET("/index.php?action=User.getMyVisitList")
    suspend fun getMyVisitList(
        @Query("page") page: Int,
    ): Result2<ApiResponse<VisitResult>>

    /**
     * Retrofit appends lastViewTime and page to the action query already in the path.
     */
    @GET("/index.php?action=User.getVisitMyList")
    suspend fun getVisitMyList(
        @Query("lastViewTime") lastViewTime: Int,
        @Query("page") page: Int,
    ): Result2<ApiResponse<VisitResult>>

    @GET("/index.php?action=User.getVistMyCount")
    suspend fun getVisitMyCount(): Result2<ApiResponse<VisitNumResult>>

    /**
     * recentNewNum is nullable, so the response may leave it out.
     */
    data class VisitResult(
        @SerializedName("list")
        val list: List<VisitBean>,
        @SerializedName("pageInfo")
        val pageInfo: PageInfo,
        @SerializedName("recentNewNum")
        val recentNewNum: Int?,
    )

    /**
     * distance and hasNewTag are declared nullable, so code reading them must handle a missing
     * value.
     */
    data class VisitBean(
        @SerializedName("uid")
        val uid: Int,
        @SerializedName("nick")
        val nick: String,
        @SerializedName("headImg")
        val headImg: String,
        @SerializedName("activeFlag")
        val activeFlag: Int,
        @SerializedName("distance")
        val distance: Int?,
        @SerializedName("hasNewTag")
        val hasNewTag: Boolean?,
    )

    data class VisitNumResult(
        @SerializedName("num")
        val num: Int,
    )
}
