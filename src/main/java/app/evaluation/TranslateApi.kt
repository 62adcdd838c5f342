/*
 * Declares a form-encoded POST that sends content with a source type and source id for
 * translation, getting back a string-to-string map. The companion keeps one lazily created
 * service.
 */
package app.evaluation

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import call.result.Result2

internal interface TranslateApi {

    /**
     * 进行翻译
     * @param from 翻译类型
     * @param fromId 翻译源id
     */
    @FormUrlEncoded
    @POST("/index.php?action=Translate.do")
    suspend fun translate(
        @Field("fromId") fromId: Int,
        @Field("from") from: Int,
        @Field("content") content: String,
    ): Result2<ApiResponse<HashMap<String, String>>>

    companion object {
        val api: TranslateApi by lazy {
            createApi()
        }

        private fun createApi() = ApiConfig.retrofit.create(TranslateApi::class.java)
    }
}
