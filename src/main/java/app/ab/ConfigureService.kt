/*
 * Defines a Retrofit endpoint that fetches the app's remote configuration, along with Gson-mapped
 * data classes describing its fields. The companion object builds the service from the shared
 * ApiConfig Retrofit instance on the first getService call and returns that same instance
 * afterwards. getConfigure returns the response body as a String inside ApiResponse and Result2,
 * so ConfigureResult is not built by this call.
 */
package app.ab

import app.context.AppContextHolder
import app.ui.FUResourceItemBean
import com.google.gson.annotations.SerializedName
import app.config.GlobalConfig
import app.network2.ApiConfig
import app.net.api.ApiResponse
import call.result.Result2
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigureService {

    /**
     * Every property has a Kotlin default for in-code construction; isAudit defaults to 1 while
     * the other Int flags default to 0, and domain, marked Transient, is taken from GlobalConfig
     * instead of the payload.
     */
    data class ConfigureResult(
        @SerializedName("is_audit")
        val isAudit: Int = 1,
        @SerializedName("pay_type")
        val payType: Int = 0,
        @SerializedName("pay_conf")
        val payConf: PayConf? = null,
        @SerializedName("assiantUid")
        val assistantUid: Int = 0,
        @SerializedName("medal_url")
        val medalUrl: String? = null,
        @SerializedName("show_size_tab")
        val showSizeTab: Int = 0,
        @SerializedName("msgButton")
        val msgButton: Int = 0,
        @SerializedName("activeTimeFreq")
        val activeTimeFreq: Int = 0, // 在线时长上报频率
        // not part of the serialized response
        @Transient
        val domain: String = GlobalConfig.realDomain,
        @SerializedName("show_vip_entry")
        val showVipEntry: Int = 0,
        @SerializedName("globalGroupIds")
        val globalGroupIds: List<String>? = null,
        @SerializedName("vipAdBarPositions")
        val vipAdBarPositions: List<VipAdBarPositionInfo>? = null,
        @SerializedName("barrage_normal_price")
        val barrage_normal_price: Int? = 0,
        @SerializedName("barrage_platform_price")
        val barrage_platform_price: Int? = 0,
        @SerializedName("face_unity")
        val faceUnity: FUResourceItemBean? = null,

        @SerializedName("usePlacesApi")
        val usePlacesApi: Boolean = false,
        @SerializedName("sendGiftDuration")
        val sendGiftDuration: Int? = null,
        // 1: the gift panels also list special gifts (special_flag 1)
        @SerializedName("show_special_gifts")
        val showSpecialGifts: Int = 0
    )

    /**
     * Both fields are non-null Ints with no defaults, so constructing one in code requires a page
     * type and a limit.
     */
    data class VipAdBarPositionInfo(
        @SerializedName("pageType")
        val pageType: Int,
        @SerializedName("limit")
        val limit: Int
    )

    /**
     * links is optional, so payment link lookups pass through two nullable levels.
     */
    data class PayConf(
        @SerializedName("links")
        val links: PayConfLinks? = null,
    )

    data class PayConfLinks(
        @SerializedName("v3")
        val v3: String? = null,
        @SerializedName("v3_panel")
        val v3Panel: String? = null
    )

    companion object ConfigureServiceHolder {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still create a
        // single service.
        private val serviceLazy = lazy { createService() }
        fun getService(): ConfigureService = serviceLazy.value
        private fun createService(): ConfigureService {
            return ApiConfig.retrofit.create(ConfigureService::class.java)
        }
    }

    /**
     * bundleId is read from AppContextHolder on each call unless given, while uid has no default
     * and must always be passed.
     */
    @GET("/index.php?action=configure.get")
    suspend fun getConfigure(
        @Query("bundleid") bundleId: String = AppContextHolder.get().packageName,
        @Query("uid") uid: Int,
    ): Result2<ApiResponse<String>>

}
