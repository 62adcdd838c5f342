package app.focus2

import app.net.api.ApiResponse
import app.network2.ApiConfig
import bz.f_2
import bz.t_2
import call.result.Result2
import kf.c_2

interface FocusApi {

    /**
     * Both calls take the same targetUid and scene pair as their request parameters.
     */
    @f_2("/index.php?action=User.focus")
    suspend fun focus(
        @t_2("targetUid") targetUid: Int,
        @t_2("scene") scene: Int
    ): Result2<ApiResponse<FocusResult?>>

    @f_2("/index.php?action=User.unFocus")
    suspend fun unFocus(
        @t_2("targetUid") targetUid: Int,
        @t_2("scene") scene: Int
    ): Result2<ApiResponse<Boolean?>>

    data class FocusResult(
        @c_2("result") val result: Boolean,
        @c_2("type") val type: Int
    ) {
        override fun toString(): String {
            return "FocusResultBean(result=$result, type=$type)"
        }
    }

    companion object {

        private fun createApi(): FocusApi{
            return  ApiConfig.instance.retrofit.create(FocusApi::class.java)
        }

        /**
         * The API object is built on first read of api, not when the companion loads; lazy's
         * default synchronized mode makes concurrent first reads share one instance.
         */
        private val lazyApi: Lazy<FocusApi> = lazy{
            createApi()
        }

        val api: FocusApi
            get() = lazyApi.value
    }
}
