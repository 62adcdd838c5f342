/*
 * Declares the Retrofit calls for fetching wink titles and sending a wink, plus their Gson-mapped
 * result types; the single service instance is created lazily from the shared retrofit the first
 * time getApi is called.
 */
package chat.wink

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

interface WinkApi {

    companion object {
        private val apiLazy: Lazy<WinkApi> = lazy { createApi() }
        fun getApi(): WinkApi = apiLazy.value
        private fun createApi(): WinkApi =
            ApiConfig.retrofit.create(WinkApi::class.java)
    }

    @GET("/index.php?action=Chat.getWinkTitleList")
    suspend fun getWinkTitleList(): Result2<ApiResponse<WinkTitleResult>>

    @GET("/index.php?action=Chat.sendWink")
    suspend fun sendWink(@Query("to_uid") toUid: Int): Result2<ApiResponse<SendWinkResult>>

    data class WinkTitleResult(
        @SerializedName("list") val list: List<WinkTitle>,
    )

    data class WinkTitle(
        @SerializedName("winkTitleId") val winkTitleId: String,
        @SerializedName("winkTitleName") val winkTitleName: String,
    )

    data class SendWinkResult(
        @SerializedName("wink_id") val winkId: Int,
    )
}
