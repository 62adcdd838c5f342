/*
 * Declares a Retrofit suspend endpoint that fetches one page of activity entries filtered by a
 * numeric status, wrapped in Result2.
 */
package app.chat.api

import app.net.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.km.tim.ui.activity.MoreActivityResult

interface BannerApi {

    @GET("/index.php?action=Banner.getActivityList")
    suspend fun getActivityList(
       @Query("status") status: Int,
       @Query("page") page: Int
    ): Result2<ApiResponse<MoreActivityResult>>

}
