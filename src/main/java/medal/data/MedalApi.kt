/*
 * Retrofit endpoints for fetching a user's medals and adorning one, reached through a single
 * lazily built companion instance; both calls suspend and return their payload wrapped in Result2
 * and ApiResponse.
 */
package medal.data

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import retrofit2.http.GET
import retrofit2.http.Query

interface MedalApi {
    companion object {
        /**
         * Built on first access from the shared Retrofit configuration, and then reused.
         */
        val api: MedalApi by lazy { createApi() }

        private fun createApi(): MedalApi {
            return ApiConfig.retrofit.create(MedalApi::class.java)
        }
    }

    @GET("/index.php?action=Medal.getUserMedals")
    suspend fun getUserMedals(
        @Query("category") category: Int,
        @Query("target_uid") targetUid: Int,
    ): Result2<ApiResponse<List<MedalPageItem>>>

    @GET("/index.php?action=Medal.adornMedal")
    suspend fun adornMedal(
        @Query("mid") mid: Int,
    ): Result2<ApiResponse<Boolean>>
}
