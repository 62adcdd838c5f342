/*
 * Declares the broadcast endpoint, the Gson-mapped shapes of its payload, and a shared Retrofit
 * proxy that callers reach through DatingApi.service. A call to fetchBroadcastInfo is sent as a
 * GET, and its body is parsed into BroadcastInfo, wrapped in ApiResponse and then Result2.
 */
package app.userprofile

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import call.result.Result2
import app.net.api.ApiResponse
import app.network2.ApiConfig

/**
 * Because of the leading slash, Retrofit resolves the path against the host root, and the action
 * travels as a query parameter. Gson fills fields by their serialized names and can leave
 * non-null-typed fields null when the JSON lacks them.
 */
interface DatingApi {
    
    /**
     * 获取广播用户列表及相关信息
     */
    @GET("/index.php?action=Dating.getBroadcastInfo")
    suspend fun fetchBroadcastInfo(): Result2<ApiResponse<BroadcastInfo>>
    
    /**
     * 用户信息数据类
     */
    data class DatingUser(
        @SerializedName("uid") val uid: Int,
        @SerializedName("nick") val nick: String, 
        @SerializedName("headImg") val headImg: String
    )
    
    /**
     * 广播信息数据类
     */
    data class BroadcastInfo(
        @SerializedName("total") val total: Int,
        @SerializedName("targetUrl") val targetUrl: String,
        @SerializedName("userList") val userList: List<DatingUser>
    )
    
    /**
     * 服务持有者对象
     */
    companion object {
        // The service proxy is built on first access and then reused. ApiConfig.retrofit must be
        // ready by then.
        val service by lazy { createService() }
        
        // Retrofit returns a dynamic proxy that implements each annotated method. Only the lazy
        // delegate calls this, once.
        private fun createService(): DatingApi {
            return ApiConfig.retrofit.create(DatingApi::class.java)
        }
    }
}
