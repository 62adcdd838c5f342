/*
 * Declares the Retrofit GET endpoint that returns a visit value for the requested types, wrapped
 * in Result2 and ApiResponse. It also exposes one lazily created client built from
 * ApiConfig.retrofit.
 */
package app.tips

import app.net.api.ApiResponse
import call.result.Result2
import app.network2.ApiConfig

interface TipPointApi {

    @retrofit2.http.GET("/index.php?action=User.tipPointData")
    suspend fun fetchTipPointData(
        @retrofit2.http.Query("type") type: String
    ): Result2<ApiResponse<TipPointDataResult>>

    data class TipPointDataResult(
        @com.google.gson.annotations.SerializedName("visit")
        val visit: Int
    )

    companion object TipPointApiHolder {
        val api: TipPointApi by lazy { createApi() }

        private fun createApi(): TipPointApi {
            return ApiConfig.retrofit.create(TipPointApi::class.java)
        }
    }
}
