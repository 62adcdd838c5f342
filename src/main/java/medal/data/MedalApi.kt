package medal.data

import app.net.api.ApiResponse
import app.network2.ApiConfig
import bz.f_2
import bz.t_2
import call.result.Result2

interface MedalApi {
    companion object {
        /**
         * Built on first access, so ApiConfig.retrofit must be ready before the first call.
         */
        val api: MedalApi by lazy { createApi() }

        private fun createApi(): MedalApi {
            return ApiConfig.retrofit.create(MedalApi::class.java)
        }
    }

    @f_2("/index.php?action=Medal.getUserMedals")
    suspend fun getUserMedals(
        @t_2("category") category: Int,
        @t_2("target_uid") targetUid: Int,
    ): Result2<ApiResponse<List<MedalPageItem>>>

    @f_2("/index.php?action=Medal.adornMedal")
    suspend fun adornMedal(
        @t_2("mid") mid: Int,
    ): Result2<ApiResponse<Boolean>>
}
