/*
 * Declares Retrofit calls for received winks, the focus list and the fan list, plus the Gson
 * models they parse into. Each call returns Result2 wrapping an ApiResponse. Callers reach the
 * service through the lazily created companion api, which is built from ApiConfig.retrofit.
 */
package quanetia

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.km.core.common.PageInfo
import com.quavovo.solrivo.model.FansFocusResult
import com.google.gson.annotations.SerializedName

/**
 * 关注/粉丝 API
 */
interface RelationApi {

    /**
     * limit defaults to 20 when callers omit it.
     */
    @GET("/index.php?action=Chat.getReceiveWinkList")
    suspend fun getReceiveWinkList(
        @Query("start") start: Int,
        @Query("limit") limit: Int = 20
    ): Result2<ApiResponse<ReceiveWinkResult>>

    /**
     * @deprecated 使用 [getFocusList] 替代
     */
    @GET("/index.php?action=Relation.getFocusList")
    @Deprecated("使用 getFocusList() 替代")
    suspend fun getFocusListLegacy(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int
    ): Result2<ApiResponse<FansFocusResult>>

    /**
     * 获取关注列表
     */
    @GET("/index.php?action=Relation.getFocusList")
    suspend fun getFocusList(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int
    ): Result2<ApiResponse<RelationResult>>

    /**
     * 获取粉丝列表
     */
    @GET("/index.php?action=Relation.getFanList")
    suspend fun getFanList(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int
    ): Result2<ApiResponse<RelationResult>>

    /**
     * Shared by getFocusList and getFanList; each list entry is parsed as a RelationUser.
     */
    data class RelationResult(
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("list") val list: List<RelationUser>
    )

    /**
     * user is parsed into an untyped map rather than a model; distance is nullable.
     */
    data class RelationUser(
        @SerializedName("user") val user: Map<Any?, Any?>,
        @SerializedName("distance") val distance: Int?
    )
    /**
     * Wink me 列表返回结构
     */
    data class ReceiveWinkResult(
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("list") val list: List<WinkMeUser>,
        @SerializedName("user_num") val userNum: Int,
        @SerializedName("receive_num") val receiveNum: Int
    )

    /**
     * winkTitleName may be null; user is an untyped map, as in RelationUser.
     */
    data class WinkMeUser(
        @SerializedName("amount") val amount: Int,
        @SerializedName("winkTitleName") val winkTitleName: String?,
        @SerializedName("user") val user: Map<Any?, Any?>
    )

    /** 单例 API */
    companion object {
        // by lazy creates the service on first read and, in its default synchronized mode, only
        // once across threads.
        val api: RelationApi by lazy { createApi() }

        // ApiConfig.retrofit must be usable when api is first read.
        private fun createApi(): RelationApi =
            ApiConfig.retrofit.create(RelationApi::class.java)
    }
}
