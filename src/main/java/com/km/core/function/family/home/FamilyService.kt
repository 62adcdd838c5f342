/*
 * Declares the Retrofit client for the family feature, where each suspend method maps to one
 * action on /index.php and the nested data classes are the Gson shapes of the replies. Arguments
 * travel as URL query parameters, and two methods also upload a multipart file part. Callers reach
 * the client through the lazily built instance. Every method wraps its payload as
 * Result2<ApiResponse<T>>, so callers unwrap both layers. Every method that takes a page returns a
 * PageInfo beside its items.
 */
package com.km.core.function.family.home

import app.net.api.ApiResponse
import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo
import com.km.core.function.live.LiveApi.LiveRoomTotalInfo
import java.io.Serializable
import app.comment.ui2.MomentApi.MomentBean
import app.network2.ApiConfig
import okhttp3.MultipartBody
import call.result.Result2
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface FamilyService {

    companion object {
        /**
         * Kotlin's default synchronized lazy builds this once, on first access, so
         * ApiConfig.retrofit must be configured before any code touches instance. Every later call
         * shares the same generated proxy.
         */
        val instance: FamilyService by lazy { ApiConfig.retrofit.create(FamilyService::class.java) }
    }

    /**
     * Pairs scores with family details. Entries in list carry fid as a String, while each
     * GetFamilyInfoResult in familyList carries fid as an Int, so matching a score to its family
     * needs a conversion on one side.
     */
    data class GetFamilyRankingListResult constructor(
        @SerializedName("list") val list: List<FamilyWithScore>,
        @SerializedName("familyList") val familyList: List<GetFamilyInfoResult>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    @GET("/index.php?action=Family.getFamilyRankList")
    suspend fun getFamilyRankList(
        @Query("rankType") rankType: Int,
        @Query("rankFreq") rankFreq: Int,
        @Query("page") page: Int,
        ): Result2<ApiResponse<FamilyService.GetFamilyRankingListResult>>

    @GET("/index.php?action=Family.checkApplyFamily")
    suspend fun checkApplyFamily(): Result2<ApiResponse<GetCheckApplyFamilyResult>>

    @GET("/index.php?action=Family.searchMember") //搜索家族成员
    suspend fun searchMember(
        @Query("fid") fid: String,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
    ): Result2<ApiResponse<SearchFamilyMemberListResult>>

    @GET("/index.php?action=Family.applyJoinFamily") //申请加入家族
    suspend fun applyJoinFamily(@Query("fid") fid: String): Result2<ApiResponse<Boolean>>

    /**
     * Only the file part goes in the multipart body. description and familyName are still sent as
     * URL query parameters, so they are URL-encoded into the request line rather than carried as
     * form parts.
     */
    @Multipart
    @POST("/index.php?action=Family.applyCreateFamily")
    suspend fun applyCreateFamily(
        @Part part: MultipartBody.Part,
        @Query("description") description: String,
        @Query("familyName") familyName: String
        ): Result2<ApiResponse<CreateFamilyResult>>

    @GET("/index.php?action=Family.searchFamily")
    suspend fun searchFamily(
        @Query("keyword") keyword: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<GetFamilyListResult>>

    @GET("/index.php?action=Family.changeFamilyDesc")
    suspend fun changeFamilyDesc(
        @Query("fid") fid: String,
        @Query("desc") desc: String
    ): Result2<ApiResponse<Boolean>>

    /**
     * Unlike the other calls that take fid, this one types it as Int, so a caller holding the
     * String fid used elsewhere must convert it first.
     */
    @GET("/index.php?action=Family.shareFamily")
    suspend fun shareFamily(
        @Query("fid") fid:Int,
        @Query("shareChannel") shareChannel:Int
    ):Result2<ApiResponse<Boolean>>

    /**
     * applyUid is an Int like the uid in FamilyUserApplyFamilyBean entries from
     * getApplyJoinFamilyList. isPass is sent as a plain Int, and the shown code does not fix which
     * values it accepts.
     */
    @GET("/index.php?action=Family.auditApplyJoinFamily")
    suspend fun auditApplyJoinFamily(
        @Query("fid") fid: String,
        @Query("applyUid") applyUid: Int,
        @Query("isPass") isPass: Int
    ): Result2<ApiResponse<Boolean>>

    /**
     * limit defaults to 0, so a caller that omits it still sends limit=0 rather than leaving the
     * parameter out.
     */
    @GET("/index.php?action=Family.getFamilyMemberRankList")
    suspend fun getFamilyMemberRankList(
        @Query("fid") fid: String,
        @Query("rankType") rankType: Int,
        @Query("rankFreq") rankFreq: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 0,
    ): Result2<ApiResponse<GetFamilyMemberRankListResult>>

    @GET("/index.php?action=Family.getApplyJoinFamilyList")
    suspend fun getApplyJoinFamilyList(
        @Query("fid") fid: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<GetFamilyApplyListResult>>

    @GET("/index.php?action=Family.getFamilyMomentList")
    suspend fun getFamilyMomentList(@Query("fid") fid: String, @Query("page") page: Int):Result2<ApiResponse<GetFamilyMomentListResult>>

    /**
     * scoreList is the only nullable field in these reply classes. Gson fills fields reflectively
     * and ignores Kotlin nullability, so any other field missing from the JSON can still read as
     * null despite its non-null type.
     */
    data class GetFamilyMomentListResult(
        @SerializedName("moments") val moments: List<MomentBean>,
        @SerializedName("users") val users: List<Map<Any,Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("scoreList") val scoreList: List<String>?
    )

    @GET("/index.php?action=Family.getTopFamilyMembers")
    suspend fun getTopFamilyMembers(
        @Query("fid") fid: String,
        @Query("rankFreq") rankFreq: Int,
    ): Result2<ApiResponse<GetFamilyRankTopThreeResult>>

    @GET("/index.php?action=Family.kickFamilyMember")
    suspend fun kickFamilyMember(
        @Query("fid") fid: String,
        @Query("targetUid") targetUid: Int,
    ): Result2<ApiResponse<Boolean>>

    @GET("/index.php?action=Family.quitFamily")
    suspend fun quitFamily(
        @Query("fid") fid: String,
    ): Result2<ApiResponse<Boolean>>

    @GET("/index.php?action=Family.getFamilyInfo")
    suspend fun getFamilyInfo(@Query("fid") fid: String): Result2<ApiResponse<GetFamilyInfoResult>>

    @GET("/index.php?action=Family.getFamilyRankStats")
    suspend fun getFamilyRankStats(
        @Query("fid") fid: String,
        @Query("rankFreq") rankFreq: Int
    ): Result2<ApiResponse<List<FamilyRankBean>>>

    @GET("/index.php?action=Family.getFamilyMemberList")
    suspend fun getFamilyMemberList(
        @Query("fid") fid: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<GetFamilyMemberListResult>>

    @GET("/index.php?action=Family.getRecommendFamilyList")
    suspend fun getRecommendFamilyList(
        @Query("page") page: Int
    ): Result2<ApiResponse<GetFamilyListResult>>

    /**
     * This call takes no page, and its reply holds no PageInfo.
     */
    @GET("/index.php?action=Family.getFamilyLiveRoomList")
    suspend fun getFamilyLiveRoomList(
        @Query("fid") fid: String,
    ): Result2<ApiResponse<GetFamilyLiveRoomListResult>>

    @GET("/index.php?action=Family.changeFamilyMemberType")
    suspend fun changeFamilyMemberType(
        @Query("fid") fid: String,
        @Query("targetUid") targetUid: Int,
        @Query("type") type: Int
    ): Result2<ApiResponse<Boolean>>

    @Multipart
    @POST("/index.php?action=Family.changeFamilyCover")
    suspend fun changeFamilyCover(
        @Part part: MultipartBody.Part,
        @Query("fid") fid: String
    ): Result2<ApiResponse<String>>

    /**
     * list is grouped by rankType, and each group holds its own uid and score entries. users is a
     * list of untyped Gson maps, so numeric values inside them come back as Double under Gson's
     * default handling.
     */
    data class GetFamilyRankTopThreeResult(
        @SerializedName("list") val list: List<FamilyUserWithScoreTypeList>,
        @SerializedName("users") val users: List<Map<Any,Any>>
    )

    /**
     * Serializable, so the whole result can pass through Java serialization. Every field is a
     * primitive, so no nested type needs to be Serializable as well.
     */
    data class GetCheckApplyFamilyResult(
        @SerializedName("isValid") val isValid: Boolean,
        @SerializedName("anchorLv") val anchorLv: Int,
        @SerializedName("guardLv") val guardLv: Int,
        @SerializedName("memberQuitTimeLimit") val memberQuitTimeLimit: Int,
        @SerializedName("currentAnchorLv") val currentAnchorLv: Int,
        @SerializedName("currentGuardLv") val currentGuardLv: Int
    ): Serializable

    /**
     * The JSON key val is mapped to value because val is a reserved word in Kotlin.
     */
    data class GetFamilyInfoTag(
        @SerializedName("type") val type: Int,
        @SerializedName("val") val value: Int,
    )

    /**
     * Shared by getFamilyInfo, by searchFamily and getRecommendFamilyList through
     * GetFamilyListResult, and by the ranking list's familyList. fid is an Int here, unlike the
     * String fid most requests take.
     */
    data class GetFamilyInfoResult(
        @SerializedName("fid") val fid: Int,
        @SerializedName("uid") val uid: Int,
        @SerializedName("status") val status: Int,
        @SerializedName("familyName") val familyName: String,
        @SerializedName("avatar") val avatar: String,
        @SerializedName("description") val description: String,
        @SerializedName("momentNum") val momentNum: Int,
        @SerializedName("memberNum") val memberNum: Int,
        @SerializedName("adminNum") val adminNum: Int,
        @SerializedName("charmNum") val charmNum: Int,
        @SerializedName("guardNum") val guardNum: Int,
        @SerializedName("activeNum") val activeNum: Int,
        @SerializedName("avrTime") val avrTime: Long,
        @SerializedName("applyNum") val applyNum: Int,
        @SerializedName("ctime") val ctime: Long,
        @SerializedName("incCharmNum") val incCharmNum: Int,
        @SerializedName("incGuardNum") val incGuardNum: Int,
        @SerializedName("incMemberNum") val incMemberNum: Int,
        @SerializedName("dailyCharmRank") val dailyCharmRank: Int,
        @SerializedName("tags")val tags:List<GetFamilyInfoTag>
    )

    data class FamilyUserBean(
        @SerializedName("uid") val uid: Int,
        @SerializedName("atime") val atime: Long
    )

    data class FamilyUserApplyFamilyBean(
        @SerializedName("uid") val uid: Int,
        @SerializedName("ctime") val ctime: Long
    )

    data class GetFamilyApplyListResult constructor(
        @SerializedName("list") val list: List<FamilyUserApplyFamilyBean>,
        @SerializedName("users") val users: List<Map<Any,Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )


    data class GetFamilyMemberRankListResult constructor(
        @SerializedName("list") val list: List<FamilyUserWithScore>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    data class GetFamilyListResult(
        @SerializedName("familyList") val familyList: List<GetFamilyInfoResult>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )
    /**
     * Unlike the other member replies it has no uid list, so each match exists only as an untyped
     * map in users.
     */
    data class SearchFamilyMemberListResult(
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    data class CreateFamilyResult(
        @SerializedName("fid") val fid: Int
    )

    data class GetFamilyLiveRoomListResult(
        @SerializedName("roomList") val roomList: List<LiveRoomTotalInfo>
    )

    data class FamilyUserWithScoreTypeList(
        @SerializedName("rankType") val rankType: Int,
        @SerializedName("list") val list: List<FamilyUserWithScore>
    )

    /**
     * Shared by the member rank list and the top-members groups. score is an Int, so a JSON value
     * outside Int range makes Gson fail the parse rather than truncate.
     */
    data class FamilyUserWithScore(
        @SerializedName("uid") val uid: Int,
        @SerializedName("score") val score:Int
    )

    data class FamilyWithScore(
        @SerializedName("fid") val fid:String,
        @SerializedName("score") val score:Int
    )

    /**
     * list and users are separate arrays that these classes do not link. A caller that needs a
     * member's atime together with its user map must pair the entries itself.
     */
    data class GetFamilyMemberListResult constructor(
        @SerializedName("list") val list: List<FamilyUserBean>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    /**
     * getFamilyRankStats returns these as a bare list, with no PageInfo or wrapper object.
     */
    data class FamilyRankBean(
        @SerializedName("rankType") val rankType: Int,
        @SerializedName("rank") val rank: Int
    )
}
