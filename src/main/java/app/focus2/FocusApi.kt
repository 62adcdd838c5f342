/*
 * Declares Retrofit endpoints that follow or unfollow a user by numeric uid and scene. Each
 * endpoint returns a Result2-wrapped ApiResponse whose data may be null. The companion exposes one
 * shared instance that is built from ApiConfig's retrofit on first access.
 */
package app.focus2

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.google.gson.annotations.SerializedName

interface FocusApi {

    @GET("/index.php?action=User.focus")
    suspend fun focus(
        @Query("targetUid") targetUid: Int,
        @Query("scene") scene: Int
    ): Result2<ApiResponse<FocusResult?>>

    /**
     * The nullable Boolean data is treated by FocusManager as a failure when it is null or false.
     */
    @GET("/index.php?action=User.unFocus")
    suspend fun unFocus(
        @Query("targetUid") targetUid: Int,
        @Query("scene") scene: Int
    ): Result2<ApiResponse<Boolean?>>

    /**
     * FocusManager only updates its cache when result is true, and it passes type == 1 to
     * RelationCache.addFocus.
     */
    data class FocusResult(
        @SerializedName("result") val result: Boolean,
        @SerializedName("type") val type: Int
    ) {
        override fun toString(): String {
            return "FocusResultBean(result=$result, type=$type)"
        }
    }

    companion object {

        private fun createApi(): FocusApi{
            return  ApiConfig.retrofit.create(FocusApi::class.java)
        }

        /**
         * The Kotlin lazy default is synchronized, so every access to api shares one instance,
         * created on first use.
         */
        private val lazyApi: Lazy<FocusApi> = lazy{
            createApi()
        }

        val api: FocusApi
            get() = lazyApi.value
    }
}
