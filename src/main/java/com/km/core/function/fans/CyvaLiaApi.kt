/*
 * Declares a Retrofit service for the CyvaLia endpoints, where each suspend method sends a GET to
 * /index.php with a fixed action query and gets the body back as ApiResponse inside Result2. The
 * nested data classes are Gson models whose @SerializedName keys tie Kotlin property names to JSON
 * keys. WelviLioInfo is shared by level info, club list items, rank users and fan members, so
 * changing it affects all of those responses. The companion object builds the implementation once,
 * on first access to api, using ApiConfig.retrofit, which must be set up by then.
 */
package com.km.core.function.fans

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.km.core.common.PageInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

// 粉丝团 API
interface CyvaLiaApi {

    @GET("/index.php?action=CyvaLia.getLevelInfo")
    suspend fun getLevelInfo(
        @Query("cid") cid: Int,
    ): Result2<ApiResponse<CyvaLiaMyLevelInfoResult>>

    @GET("/index.php?action=CyvaLia.getCyvaLiaInfo")
    suspend fun getCyvaLiaInfo(@Query("cid") cid: Int): Result2<ApiResponse<GetCyvaLiaInfoResult>>

    /**
     * The club list is paged by the page parameter alone, with no cid or rid.
     */
    @GET("/index.php?action=CyvaLia.getClubList")
    suspend fun getClubList(@Query("page") page: Int): Result2<ApiResponse<MyCyvaLiaListResult>>

    /**
     * The response payload is typed as Any, so no result fields are modelled.
     */
    @GET("/index.php?action=CyvaLia.out")
    suspend fun quitCyvaLia(@Query("cid") cid: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=CyvaLia.getCyvaLiaData")
    suspend fun getCyvaLiaData(): Result2<ApiResponse<CyvaLiaBaseData>>

    /**
     * page defaults to 1, so Kotlin callers can leave it out to get the first page.
     */
    @GET("/index.php?action=CyvaLia.getTotalRank")
    suspend fun getTotalRank(
        @Query("rid") rid: Int,
        @Query("page") page: Int = 1,
    ): Result2<ApiResponse<TotalRankResult>>

    /**
     * auto is sent as a plain Int, and, as with quitCyvaLia, the payload is left untyped as Any.
     */
    @GET("/index.php?action=CyvaLia.setAutoLight")
    suspend fun setAutoLight(
        @Query("cid") cid: Int,
        @Query("auto") auto: Int,
    ): Result2<ApiResponse<Any>>

    /**
     * This hits RoomApi instead of CyvaLia but decodes into the same FansListResult as
     * getFansList.
     */
    @GET("/index.php?action=RoomApi.getNewFansList")
    suspend fun getNewFansList(
        @Query("rid") rid: Int,
        @Query("page") page: Int,
    ): Result2<ApiResponse<FansListResult>>

    /**
     * Same parameters and response type as getNewFansList; only the action value differs.
     */
    @GET("/index.php?action=RoomApi.getFansList")
    suspend fun getFansList(
        @Query("rid") rid: Int,
        @Query("page") page: Int,
    ): Result2<ApiResponse<FansListResult>>

    /**
     * Gives levels split into locked and unlocked lists, each item carrying its own benefits,
     * together with a WelviLioInfo.
     */
    data class CyvaLiaMyLevelInfoResult(
        @SerializedName("lockedLevels") val lockedLevels: List<WelviLioLevel>,
        @SerializedName("unlockLevels") val unlockLevels: List<WelviLioLevel>,
        @SerializedName("fansInfo") val fansInfo: WelviLioInfo,
    )

    // 粉丝团基础数据接口返回的对象
    data class CyvaLiaBaseData(
        @SerializedName("cid") val cid: String,
        @SerializedName("name") val name: String,
        @SerializedName("member_num") val memberNum: Int,
    )

    // /index.php?action=CyvaLia.getClubList 接口返回的对象
    data class MyCyvaLiaListResult(
        @SerializedName("total") val total: Int?,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("list") val list: List<CyvaLiaListSingleItem>,
    )

    /**
     * The JSON key rinfo maps to the roomInfo property.
     */
    data class CyvaLiaListSingleItem(
        @SerializedName("rinfo") val roomInfo: CyvaLiaRoomInfo,
        @SerializedName("dayIntimacy") val dayIntimacy: Int,
        @SerializedName("fansInfo") val fansInfo: WelviLioInfo,
    )

    data class CyvaLiaRoomInfo(
        @SerializedName("isLive") val isLive: Boolean,
        @SerializedName("headImg") val headImg: String,
        @SerializedName("uid") val uid: Int,
        @SerializedName("mode") val mode: Int,
    )

    // 返回数据中 fansInfo
    data class WelviLioInfo(
        @SerializedName("lv") var lv: Int,
        @SerializedName("icon") var icon: String?,
        @SerializedName("bg_color") var bgColor: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("rid") val rid: Int,
        @SerializedName("next_intimacy") val nextIntimacy: Int?,
        @SerializedName("intimacy") val intimacy: Int?,
        @SerializedName("rank") val rank: Int,
        @SerializedName("member_num") val memberNum: Int,
        @SerializedName("benefits") val benefits: List<WelviLioBenefit>?,
        @SerializedName("auto_light") val autoLight: Int,
        @SerializedName("uid") val uid: String,
    ) : Serializable

    // 粉丝团等级相关信息
    data class WelviLioLevel(
        @SerializedName("lv") val lv: Int,
        @SerializedName("icon") val icon: String,
        @SerializedName("benefits") val benefits: List<WelviLioBenefit>,
    )

    /**
     * This must be Serializable because WelviLioInfo is Serializable and holds a list of benefits,
     * so Java serialization of WelviLioInfo would otherwise fail with NotSerializableException.
     */
    data class WelviLioBenefit(
        @SerializedName("text") val text: String,
        @SerializedName("image") val image: String,
    ) : Serializable


    /**
     * Combines the owner, light-up gift, task list and WelviLioInfo for a single cid.
     */
    data class GetCyvaLiaInfoResult(
        @SerializedName("owner") val owner: WelviLioOwner,
        @SerializedName("lightGift") val lightGift: WelviLioLightUpGift,
        @SerializedName("tasks") val tasks: List<WelviLioTask>,
        @SerializedName("fansInfo") val fansInfo: WelviLioInfo,
    )

    data class WelviLioOwner(
        @SerializedName("uid") val uid: Int,
        @SerializedName("nick") val nick: String,
        @SerializedName("headImg") val headImg: String,
    )

    /**
     * price is numeric, while price_text is a separate display string; the property keeps its
     * snake_case name.
     */
    data class WelviLioLightUpGift(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("price") val price: Int,
        @SerializedName("price_text") val price_text: String,
        @SerializedName("image") val image: String,
    )

    /**
     * finished is decoded as an Int, not a Boolean.
     */
    data class WelviLioTask(
        @SerializedName("type") val type: Int,
        @SerializedName("name") val name: String,
        @SerializedName("rule_tips") val ruleTips: String,
        @SerializedName("gain_tips") val gainTips: String,
        @SerializedName("button") val button: String,
        @SerializedName("finished") val finished: Int,
    )


    /**
     * self is the only nullable field here, so a response without it still decodes, but list and
     * clubInfo are expected.
     */
    data class TotalRankResult(
        @SerializedName("list") val list: List<TotalRankUser>,
        @SerializedName("self") val self: TotalRankUser?,
        @SerializedName("clubInfo") val clubInfo: TotalRankClubInfo,
    )

    data class TotalRankUser(
        @SerializedName("uid") val uid: Int,
        @SerializedName("nick") val nick: String,
        @SerializedName("headImg") val headImg: String,
        @SerializedName("fansInfo") val fansInfo: WelviLioInfo,
        @SerializedName("contribute") val contribute: Int,
        @SerializedName("rank") val rank: Int,
    )

    /**
     * cid is an Int here, whereas CyvaLiaBaseData decodes the same JSON key as a String.
     */
    data class TotalRankClubInfo(
        @SerializedName("cid") val cid: Int,
        @SerializedName("name") val name: String,
        @SerializedName("member_num") val memberNum: Int,
    )

    // 获取粉丝团成员列表
    data class FansListResult(
        @SerializedName("count") val count: Int,
        @SerializedName("fansMemberCount") val fansMemberCount: Int,
        @SerializedName("list") val list: List<FansBean>?,
        @SerializedName("totalContribute") val totalContribute: Int,
        @SerializedName("pageInfo") val pageInfo: PageInfo?,
    )

    /**
     * Each member embeds a full WelviLioInfo next to their contribute value.
     */
    data class FansBean(
        @SerializedName("contribute") val contribute: Int,
        @SerializedName("fansInfo") val fansInfo: WelviLioInfo,
        @SerializedName("headImg") val headImg: String,
        @SerializedName("nick") val nick: String,
        @SerializedName("uid") val uid: Int,
    )

    companion object {
        // lazy uses its default synchronized mode, so concurrent first reads still create one
        // instance.
        private val lazyApi by lazy { createApi() }

        // Every read returns that same cached instance.
        val api: CyvaLiaApi get() = lazyApi

        private fun createApi(): CyvaLiaApi {
            // Retrofit.create builds a proxy from the annotations above, and the lazy delegate
            // ensures this happens only once.
            return ApiConfig.retrofit.create(CyvaLiaApi::class.java)
        }
    }
}
