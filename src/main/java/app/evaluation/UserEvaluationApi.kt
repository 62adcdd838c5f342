/*
 * Declares the Retrofit endpoints for scoring another user: paged and preview lists of a target
 * user's evaluations, plus add, delete, like and unlike calls. Each is a suspend GET on the same
 * index path, selected by its action query, with arguments sent as further query parameters.
 * Results come back as Result2 wrapping ApiResponse around the nested data classes, which Gson
 * fills from snake_case keys via SerializedName.
 */
package app.evaluation

import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import app.net.api.ApiResponse
import com.km.core.common.PageInfo
import com.google.gson.annotations.SerializedName

interface UserEvaluationApi {
    /**
     * 获取评分列表
     */
    @GET("/index.php?action=UserEvaluation.getList")
    suspend fun getList(@Query("target_uid") targetUid: Int, @Query("page") page: Int): Result2<ApiResponse<GetUserScoreResult>>

    /**
     * 获取评分列表预览
     */
    @GET("/index.php?action=UserEvaluation.getLatestList")
    suspend fun getLatestList(@Query("target_uid") targetUid: Int): Result2<ApiResponse<GetLatestListResponse>>

    /**
     * The response carries the new total count and average score, so a caller can refresh the
     * summary without reloading the list.
     */
    @GET("/index.php?action=UserEvaluation.delete")
    suspend fun deleteEvaluation(@Query("id") id: String): Result2<ApiResponse<DeleteUserScoreResult>>

    @GET("/index.php?action=UserEvaluation.like")
    suspend fun likeEvaluation(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    /**
     * Because this is a GET, content travels URL-encoded in the query string rather than in a
     * body; isAnonymous and score are sent as plain integers.
     */
    @GET("/index.php?action=UserEvaluation.add")
    suspend fun addEvaluation(
        @Query("score") score: Int,
        @Query("content") content: String,
        @Query("is_anonymous") isAnonymous: Int,
        @Query("target_uid") targetUid: Int
    ): Result2<ApiResponse<PostUserScoreResult>>

    @GET("/index.php?action=UserEvaluation.unlike")
    suspend fun unlikeEvaluation(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    data class DeleteUserScoreResult(
        @SerializedName("total_num")
        val totalNum: Int,
        @SerializedName("avg_score")
        val avgScore: Float,
    )


    /**
     * The JSON key allow_evaluate maps to allowScore, so renaming the property is harmless while
     * the SerializedName value must stay.
     */
    data class GetUserScoreResult(
        @SerializedName("list")
        val list: List<UserScoreItemNetBean>,
        @SerializedName("pageInfo")
        val pageInfo: PageInfo,
        @SerializedName("total_num")
        val totalNum: Int,
        @SerializedName("avg_score")
        val avgScore: Float,
        @SerializedName("allow_evaluate")
        val allowScore: Int
    )

    /**
     * The returned id is the string the delete, like and unlike calls take.
     */
    data class PostUserScoreResult(
        @SerializedName("total_num")
        val totalNum: Int,
        @SerializedName("avg_score")
        val avgScore: Float,
        @SerializedName("id")
        val id: String
    )

    data class GetLatestListResponse(
        @SerializedName("list")
        val list: List<GetLatestListResponseItem>
    )

    /**
     * Score is Float here but Int in UserScoreItemNetBean, so the two lists are not
     * interchangeable.
     */
    data class GetLatestListResponseItem(
        @SerializedName("score")
        val score: Float,
        @SerializedName("content")
        val content: String,
        @SerializedName("is_anonymous")
        val isAnonymous: Int,
        @SerializedName("user")
        val user: GetLatestListUser
    )

    /**
     * Gson sets fields reflectively, so a missing key leaves a non-null String property holding
     * null.
     */
    data class GetLatestListUser(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("nick")
        val nick: String,
        @SerializedName("headImg")
        val headImg: String
    )

    /**
     * Gson fills user as untyped nested maps, lists, strings and Double numbers, so readers must
     * cast each entry.
     */
    data class UserScoreItemNetBean(
        @SerializedName("score")
        val score: Int,
        @SerializedName("content")
        val content: String,
        @SerializedName("from_uid")
        val fromUid: Int,
        @SerializedName("like_num")
        val likeNum: Int,
        @SerializedName("is_anonymous")
        val isAnonymous: Int,
        @SerializedName("like_status")
        val likeStatus: Int,
        @SerializedName("user")
        val user: Map<Any?, Any?>,
        @SerializedName("id")
        val id: String
    )
}
