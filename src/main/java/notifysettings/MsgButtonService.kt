/*
 * Declares the Retrofit endpoints that read and update a user's notification bitmask, plus the
 * bean the read returns. The companion builds the implementation from ApiConfig.retrofit on first
 * access of service and then reuses that one instance.
 */
package notifysettings

import com.google.gson.annotations.SerializedName
import call.result.Result2
import app.net.api.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import app.network2.ApiConfig
import java.io.Serializable

/**
 * 通知设置 Retrofit 接口
 */
interface MsgButtonService {
    /**
     * 获取用户的通知设置
     * @return 响应对象
     */

    @GET("/index.php?action=Setting.getMsgButton")
    suspend fun getMsgButton(): Result2<@JvmSuppressWildcards ApiResponse<MessageBean>>

    /**
     * 设置用户通知的开关
     * 这个设置是通过二进制管理
     * 通过设置oper 为1 关闭 为0开启
     *
     * @param flag
     * @param oper
     * @return 返回响应对象
     */
    @FormUrlEncoded
    @POST("/index.php?action=Setting.setMsgButton")
    suspend fun setMsgButton(
        @Field("flag") flag: Int,
        @Field("oper") oper: Int  // 0=打开 1=关闭
    ): Result2<@JvmSuppressWildcards ApiResponse<Boolean?>>

    /**
     * Carries the whole bitmask as one integer; the repository treats a set bit as that
     * notification being turned off.
     */
    data class MessageBean(
        @SerializedName("flag")
        val flag: Int
    ): Serializable

    companion object ServiceHolder {
        /**
         * Kotlin's lazy defaults to synchronized mode, so concurrent first callers still share a
         * single created service.
         */
        private val serviceLazy: Lazy<MsgButtonService> = lazy {
            createService()
        }

        val service: MsgButtonService
            get() = serviceLazy.value

        private fun createService(): MsgButtonService {
            return ApiConfig.retrofit.create(MsgButtonService::class.java)
        }
    }
}
