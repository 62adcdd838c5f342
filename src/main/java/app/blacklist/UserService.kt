/*
 * Declares suspend Retrofit endpoints for listing, adding, removing and checking blacklisted users
 * and an allow check, each answering a Result2 wrapping an ApiResponse. Callers use one shared
 * instance built from ApiConfig.retrofit, and the nested Gson models describe the response bodies,
 * including page info.
 */
package app.blacklist

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.km.core.common.PageInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

interface UserService {
    @GET("/index.php?action=User.getBlackUserList")
    suspend fun getBlackUserList(@Query("page") page: Int): Result2<ApiResponse<BlackListBean>>

    @GET("/index.php?action=User.deleteBlackUser")
    suspend fun deleteBlackUser(@Query("fid") targetUid: Int): Result2<ApiResponse<CancelBlackUserBean>>

    @GET("/index.php?action=User.checkBlackUser")
    suspend fun checkBlackUser(@Query("fid") targetUid: Int): Result2<ApiResponse<Boolean>>

    /**
     * Unlike the other target-user calls, which send the id as fid, this one sends it as
     * targetUid.
     */
    @GET("/index.php?action=User.checkAllow")
    suspend fun checkAllow(@Query("targetUid") targetUid: Int): Result2<ApiResponse<Boolean>>

    @GET("/index.php?action=User.addBlackUser")
    suspend fun addBlackUser(@Query("fid") targetUid: Int): Result2<ApiResponse<Any>>

    companion object {
        // Kotlin lazy defaults to synchronized mode, so createApi runs once, on the first read of
        // api, and every later read returns that same instance.
        private val apiLazy = lazy { createApi() }
        val api: UserService by apiLazy

        private fun createApi(): UserService =
            ApiConfig.retrofit.create(UserService::class.java)
    }

    // 数据类
    data class BlackListBean(
        @SerializedName("maxNum") var maxNum: Int = 0,
        @SerializedName("currentNum") var currentNum: Int = 0,
        @SerializedName("users") var users: List<Map<Any, Any>>,
        @SerializedName("list") var list: List<BlackUserBean>? = null,
        @SerializedName("pageInfo") var pageInfo: PageInfo? = null
    ) : Serializable

    data class BlackUserBean(
        @SerializedName("uid") val uid: Int = 0,
        @SerializedName("addtime") val addTime: Long = 0
    ) : Serializable

    data class CancelBlackUserBean(
        @SerializedName("ret") val ret: Int = 0,
        @SerializedName("msg") val msg: String = ""
    ) : Serializable {
        /**
         * Only ret equal to 0 counts as success; for example, ret 1 returns false.
         */
        fun isSuccess(): Boolean = ret == 0
    }
}
