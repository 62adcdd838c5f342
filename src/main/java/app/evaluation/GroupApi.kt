/*
 * Declares a Retrofit call that joins a group by gid with an inviting user id, and keeps one
 * lazily created service in its companion.
 */
package app.evaluation

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2

/**
 * 群
 */
internal interface GroupApi {

    /**
     * 加入群
     */
    @GET("/index.php?action=ChargeGroup.joinGroup")
    suspend fun joinGroup(
        @Query("gid") gid: Int,
        @Query("inviteUid") invideUid: Int,
    ): Result2<ApiResponse<Any?>>

    companion object {
        // Built on first access and then reused; the default lazy mode is synchronized.
        val api: GroupApi by lazy {
            createApi()
        }

        private fun createApi() = ApiConfig.retrofit.create(GroupApi::class.java)
    }
}
