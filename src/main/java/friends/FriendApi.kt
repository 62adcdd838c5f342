/*
 * Retrofit interface that decodes the same friend-list action into two response types, paged by
 * start and limit. The companion creates the proxy from ApiConfig.retrofit on the first access to
 * api and reuses it after that.
 */
package friends

import app.net.api.ApiResponse
import app.network2.ApiConfig
import app.search.SearchApi
import call.result.Result2
import com.km.core.model.ShareFriendsResult
import retrofit2.http.GET
import retrofit2.http.Query

interface FriendApi {
    @GET("/index.php?action=Relation.getFriendList")
    suspend fun getShareFriendList(
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Result2<ApiResponse<ShareFriendsResult>>

    @GET("/index.php?action=Relation.getFriendList")
    suspend fun getFriendListItems(
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): Result2<ApiResponse<SearchApi.SearchUserResult>>

    companion object FriendApiHolder {
        private val lazyApi: Lazy<FriendApi> = lazy { createApi() }

        val api: FriendApi
            get() = lazyApi.value

        private fun createApi(): FriendApi {
            return ApiConfig.retrofit.create(FriendApi::class.java)
        }
    }
}
