/*
 * Declares the Retrofit service for moments, comments, scores, likes and topics, plus the data
 * classes its JSON responses decode into. Every suspend method sends a GET to the same index.php
 * path. A fixed action query chooses the server operation, and each argument becomes a further
 * query parameter. Callers use the lazily built companion instance, so ApiConfig.retrofit must be
 * ready before first use. Most list results share one shape: the items, a parallel users list of
 * untyped maps, a PageInfo, and plain id-string lists such as likeList and scoreList.
 */
package app.comment.ui2

import app.network2.ApiConfig
import app.net.api.ApiResponse
import call.result.Result2
import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface MomentApi {

    companion object {
        /**
         * Built once on first access. The default lazy mode is synchronized, so concurrent first
         * callers share one Retrofit proxy. ApiConfig.retrofit must be usable by then,
         * and it needs a call adapter that can return Result2 for these suspend methods.
         */
        val api: MomentApi by lazy { createApi() }

        /**
         * Reads ApiConfig.retrofit only when api is first accessed. Because lazy keeps that first
         * proxy, a Retrofit instance set on ApiConfig afterwards does not reach api.
         */
        private fun createApi(): MomentApi =
            ApiConfig.retrofit.create(MomentApi::class.java)
    }

    /**
     * Gson fills Kotlin data classes by reflection without running their constructors, so non-null
     * types such as lastId are not checked. A missing key leaves null in a non-null field, and the
     * failure shows only when that field is read. Only the three topic and tag lists are declared
     * nullable. lastId has the same name as the lastId query taken by getHometownFeed and
     * getFocusFeed.
     */
    data class MomentListResult(
        @SerializedName("list") val list: List<MomentBean>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("lastId") val lastId: String,
        @SerializedName("likeList") val likeList: List<String>,
        @SerializedName("scoreList") val scoreList: List<String>,
        @SerializedName("topicList") val topicList: List<TopicListNetItem>?,
        @SerializedName("topTagList") val topTagList: List<TopTagBean>?,
        @SerializedName("topicRelation") val topicRelation: List<TopicRelationBean>?
    )

    /**
     * Not every parameter has a default, so Kotlin generates no no-arg constructor here and Gson
     * cannot apply the video = null default. An absent video key still ends up null, but through
     * reflection rather than through that default. id is the string that most methods below take
     * as momentId.
     */
    data class MomentBean(
        @SerializedName("id") val id: String,
        @SerializedName("uid") val uid: Int,
        @SerializedName("type") val type: Int,
        @SerializedName("coverRatio") val coverRatio: CoverRatio,
        @SerializedName("content") val content: String,
        @SerializedName("privacy") val privacy: Int,
        @SerializedName("like_num") val likeNum: Int,
        @SerializedName("comment_num") val commentNum: Int,
        @SerializedName("avgScore") val avgScore: Float,
        @SerializedName("score_num") val scoreNum: Int,
        @SerializedName("share_num") val shareNum: Int,
        @SerializedName("create_time") val createTime: Long,
        @SerializedName("reg_region") val regRegion: Int,
        @SerializedName("pics") val pics: List<MomentPicBean>?,
        @SerializedName("video") val video: VideoBean? = null,
        @SerializedName("top_tag_id") val topTagId: String,
        @SerializedName("self_top") val selfTop: Int,
        @SerializedName("show") val show: Int
    )

    /**
     * Both sides are Int, so a ratio computed in Int truncates. For example, width 3 and height 4
     * give 3 / 4 = 0, so convert to Float first. A height of 0 also makes Int division throw.
     */
    data class CoverRatio(
        @SerializedName("height") val height: Int,
        @SerializedName("width") val width: Int
    )

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can start
     * from. Either URL stays null on its own when its key is absent.
     */
    data class MomentPicBean(
        @SerializedName("rawPic") val rawPic: String? = null,
        @SerializedName("thumbPic") val thumbPic: String? = null
    )

    data class VideoBean(
        @SerializedName("path") val path: String,
        @SerializedName("cover") val cover: String
    )

    /**
     * Same payload as MomentListResult without users and lastId. The JSON key list is read into
     * the property moments, so renaming the property is harmless but changing the SerializedName
     * is not.
     */
    data class MomentResultBean(
        @SerializedName("list") val moments: List<MomentBean>,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("likeList") val likeList: List<String>,
        @SerializedName("scoreList") val scoreList: List<String>,
        @SerializedName("topicList") val topicList: List<TopicListNetItem>?,
        @SerializedName("topTagList") val topTagList: List<TopTagBean>?,
        @SerializedName("topicRelation") val topicRelation: List<TopicRelationBean>?
    )

    /**
     * The id field shares its name with MomentBean.topTagId, which holds a string of the same
     * kind. A moment's tag picture can therefore be looked up in topTagList by id.
     */
    data class TopTagBean(
        @SerializedName("id") val id: String,
        @SerializedName("pic") val pic: String
    )

    /**
     * Same fields as MomentListResult except lastId. searchMoment pages by page number only.
     */
    data class SearchMomentResultBean(
        @SerializedName("list") val moments: List<MomentBean>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("likeList") val likeList: List<String>,
        @SerializedName("scoreList") val scoreList: List<String>,
        @SerializedName("topicList") val topicList: List<TopicListNetItem>?,
        @SerializedName("topTagList") val topTagList: List<TopTagBean>?,
        @SerializedName("topicRelation") val topicRelation: List<TopicRelationBean>?
    )

    /**
     * Unlike the other list results, topTagList is non-null here, and there is no topicList or
     * topicRelation.
     */
    data class MomentTopicListNetBean(
        @SerializedName("list") val moments: List<MomentBean>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("likeList") val likeList: List<String>,
        @SerializedName("scoreList") val scoreList: List<String>,
        @SerializedName("topTagList") val topTagList: List<TopTagBean>
    )

    /**
     * Each entry pairs one moment id with one topic id. Callers can join the moments list against
     * topicList through these pairs.
     */
    data class TopicRelationBean(
        @SerializedName("moment_id") val momentId: String,
        @SerializedName("topic_id") val topicId: String
    )

    /**
     * Shared by likeMoment, unlikeMoment, addMomentScore and modifyMomentScore. ret and msg sit
     * inside the payload, separate from whatever status ApiResponse carries. avgScore and scoreNum
     * are the moment's aggregate values after the change.
     */
    data class ChangeMomentResult(
        @SerializedName("ret") val ret: Int,
        @SerializedName("msg") val msg: String?,
        @SerializedName("avgScore") val avgScore: Float,
        @SerializedName("score_num") val scoreNum: Int
    )

    /**
     * Holds only the aggregate score fields, with no ret or msg. It is returned by
     * deleteMomentScore.
     */
    data class DeleteMomentResult(
        @SerializedName("avgScore") val avgScore: Float,
        @SerializedName("score_num") val scoreNum: Int
    )

    /**
     * hasScored is an Int, not a Boolean. scoreInfo is nullable, and its id is the scoreId that
     * modifyMomentScore and deleteMomentScore expect.
     */
    data class MyMomentScoreResult(
        @SerializedName("hasScored") val hasScored: Int,
        @SerializedName("scoreInfo") val scoreInfo: MyMomentScoreInfo?
    )

    data class MyMomentScoreInfo(
        @SerializedName("id") val id: String,
        @SerializedName("momentId") val momentId: String,
        @SerializedName("uid") val uid: Int,
        @SerializedName("score") val score: Int,
        @SerializedName("content") val content: String?,
        @SerializedName("isAnonymous") val isAnonymous: Int,
        @SerializedName("updateTime") val updateTime: Long
    )

    /**
     * hadLiked and hadScored are Booleans here, while MyMomentScoreResult.hasScored is an Int.
     * user is a single untyped map, not a list.
     */
    data class UserDetailResult(
        @SerializedName("moment") val moment: MomentBean,
        @SerializedName("user") val user: Map<Any, Any>,
        @SerializedName("hadLiked") val hadLiked: Boolean,
        @SerializedName("hadScored") val hadScored: Boolean,
        @SerializedName("topicList") val topicList: List<TopicListNetItem>?
    )

    /**
     * The response echoes rootId and lastId, which can be passed back to getCommentList for the
     * next page. likes is a list of id strings beside the comments.
     */
    data class CommentResultBean(
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("rootId") val rootId: String,
        @SerializedName("lastId") val lastId: String,
        @SerializedName("list") val list: List<CommentBean>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("likes") val likes: List<String>
    )

    /**
     * lastReplyComment nests another CommentBean, so the type is recursive and may be null.
     * fromUid and toUid are Int, but addComment takes toUid as a String, so a uid of 57 must be
     * sent as "57".
     */
    data class CommentBean(
        @SerializedName("id") val id: String,
        @SerializedName("momentId") val momentId: String,
        @SerializedName("fromUid") val fromUid: Int,
        @SerializedName("toUid") val toUid: Int,
        @SerializedName("rootId") val rootId: String,
        @SerializedName("lastReplyId") val lastReplyId: String,
        @SerializedName("toId") val toId: String,
        @SerializedName("content") val content: String,
        @SerializedName("replyNum") val replyNum: Int,
        @SerializedName("createTime") val createTime: Long,
        @SerializedName("lastReplyComment") val lastReplyComment: CommentBean?,
        @SerializedName("praiseNum") val praiseNum: Int
    )

    /**
     * Paged by page through getMomentScoreList. users follows the same untyped-map shape as the
     * moment lists.
     */
    data class MomentScoreResult(
        @SerializedName("list") val list: List<MomentScoreItem>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    /**
     * Has the same fields as MyMomentScoreInfo plus self, so one renderer can serve both if self
     * is treated separately.
     */
    data class MomentScoreItem(
        @SerializedName("id") val id: String,
        @SerializedName("momentId") val momentId: String,
        @SerializedName("uid") val uid: Int,
        @SerializedName("score") val score: Int,
        @SerializedName("content") val content: String?,
        @SerializedName("isAnonymous") val isAnonymous: Int,
        @SerializedName("updateTime") val updateTime: Long,
        @SerializedName("self") val self: Boolean
    )

    /**
     * Paged by page through getLikeList.
     */
    data class MomentLikeResult(
        @SerializedName("list") val list: List<MomentLikeItem>,
        @SerializedName("users") val users: List<Map<Any, Any>>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    /**
     * Carries only a uid and a time. Names and avatars have to be found in the users maps of the
     * enclosing MomentLikeResult.
     */
    data class MomentLikeItem(
        @SerializedName("uid") val uid: Int,
        @SerializedName("createTime") val createTime: Long
    )

    /**
     * The payload is typed Any, so any data the server sends comes back as whatever Gson builds
     * for Object.
     */
    @GET("/index.php?action=Moment.deleteMoment")
    suspend fun deleteMoment(
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<Any>>

    /**
     * from defaults to 1, so Kotlin callers that omit it still send from=1.
     */
    @GET("/index.php?action=Moment.getMomentInfo")
    suspend fun getMomentInfo(
        @Query("momentId") momentId: String,
        @Query("from") from: Int = 1
    ): Result2<ApiResponse<UserDetailResult>>

    /**
     * Retrofit skips only null query values. With the empty-string defaults, a top-level comment
     * still sends rootId, toId and toUid as empty parameters.
     */
    @GET("/index.php?action=Moment.addComment")
    suspend fun addComment(
        @Query("momentId") momentId: String,
        @Query("content") content: String,
        @Query("rootId") rootId: String = "",
        @Query("toId") toId: String = "",
        @Query("toUid") toUid: String = ""
    ): Result2<ApiResponse<AddCommentResult>>

    /**
     * All four parameters are required. rootId and lastId from the previous CommentResultBean can
     * be passed back unchanged.
     */
    @GET("/index.php?action=Moment.getCommentList")
    suspend fun getCommentList(
        @Query("momentId") momentId: String,
        @Query("rootId") rootId: String,
        @Query("lastId") lastId: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<CommentResultBean>>

    /**
     * rmSelfTop and addSelfTop take only momentId and return an untyped payload.
     */
    @GET("/index.php?action=Moment.rmSelfTop")
    suspend fun rmSelfTop(
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=Moment.addSelfTop")
    suspend fun addSelfTop(
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<Any>>

    /**
     * Needs both the moment id and the comment id; likeComment below takes the same pair.
     */
    @GET("/index.php?action=Moment.unLikeComment")
    suspend fun unLikeComment(
        @Query("momentId") momentId: String,
        @Query("commentId") commentId: String
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=Moment.likeComment")
    suspend fun likeComment(
        @Query("momentId") momentId: String,
        @Query("commentId") commentId: String
    ): Result2<ApiResponse<Any>>

    /**
     * Pages topics matching search by page number.
     */
    @GET("/index.php?action=Moment.topicList")
    suspend fun topicList(
        @Query("search") search: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<TopicListNetBean>>

    /**
     * Takes page plus lastId, unlike getHomeRecomMoments, which uses type instead of lastId.
     */
    @GET("/index.php?action=Moment.getHometownFeed")
    suspend fun getHometownFeed(
        @Query("page") page: Int,
        @Query("lastId") lastId: String
    ): Result2<ApiResponse<MomentListResult>>

    @GET("/index.php?action=Moment.getFocusFeed")
    suspend fun getFocusFeed(
        @Query("page") page: Int,
        @Query("lastId") lastId: String
    ): Result2<ApiResponse<MomentListResult>>

    /**
     * type is an Int sent as-is. Each type value is paged independently by page.
     */
    @GET("/index.php?action=Moment.getHomeRecomMoments")
    suspend fun getHomeRecomMoments(
        @Query("page") page: Int,
        @Query("type") type: Int
    ): Result2<ApiResponse<MomentListResult>>

    @GET("/index.php?action=Moment.getTopicInfo")
    suspend fun getTopicInfo(
        @Query("id") id: String
    ): Result2<ApiResponse<TopicInfoNetBean>>

    /**
     * This method and getTopicHotMomentList share a parameter list and a result type; they differ
     * only in the action.
     */
    @GET("/index.php?action=Moment.getTopicMomentList")
    suspend fun getTopicMomentList(
        @Query("topicId") topicId: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<MomentTopicListNetBean>>

    @GET("/index.php?action=Moment.getTopicHotMomentList")
    suspend fun getTopicHotMomentList(
        @Query("topicId") topicId: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<MomentTopicListNetBean>>

    /**
     * targetUid is an Int, matching MomentBean.uid.
     */
    @GET("/index.php?action=Moment.getUserMomentList")
    suspend fun getUserMomentList(
        @Query("page") page: Int,
        @Query("targetUid") targetUid: Int
    ): Result2<ApiResponse<MomentResultBean>>

    /**
     * keyword travels URL-encoded in the query string.
     */
    @GET("/index.php?action=Search.searchMoment")
    suspend fun searchMoment(
        @Query("page") page: Int,
        @Query("keyword") keyword: String
    ): Result2<ApiResponse<SearchMomentResultBean>>

    @GET("/index.php?action=Moment.getMomentScoreList")
    suspend fun getMomentScoreList(
        @Query("momentId") momentId: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<MomentScoreResult>>

    /**
     * The result reports how many comments were removed and how many remain. More than one can go
     * at once if replies are removed with their root.
     */
    @GET("/index.php?action=Moment.deleteComment")
    suspend fun deleteComment(
        @Query("momentId") momentId: String,
        @Query("commentId") commentId: String
    ): Result2<ApiResponse<DeleteCommentResult>>

    @GET("/index.php?action=Moment.getMyMomentScore")
    suspend fun getMyMomentScore(
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<MyMomentScoreResult>>

    /**
     * scoreId comes from an existing score, such as MyMomentScoreInfo.id. isAnonymous is an Int,
     * as in the score items.
     */
    @GET("/index.php?action=Moment.modifyMomentScore")
    suspend fun modifyMomentScore(
        @Query("momentId") momentId: String,
        @Query("scoreId") scoreId: String,
        @Query("score") score: Int,
        @Query("content") content: String,
        @Query("isAnonymous") isAnonymous: Int
    ): Result2<ApiResponse<ChangeMomentResult>>

    @GET("/index.php?action=Moment.likeMoment")
    suspend fun likeMoment(
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<ChangeMomentResult>>

    @GET("/index.php?action=Moment.addMomentScore")
    suspend fun addMomentScore(
        @Query("momentId") momentId: String,
        @Query("score") score: Int,
        @Query("content") content: String,
        @Query("isAnonymous") isAnonymous: Int
    ): Result2<ApiResponse<ChangeMomentResult>>

    /**
     * shareChannel and from are both Int and come before momentId. Swapping them in a positional
     * call still compiles but sends the wrong values.
     */
    @GET("/index.php?action=Moment.shareMoment")
    suspend fun shareMoment(
        @Query("shareChannel") shareChannel: Int,
        @Query("from") from: Int,
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<Any>>

    /**
     * Returns the moment's new avgScore and scoreNum rather than an untyped payload.
     */
    @GET("/index.php?action=Moment.deleteMomentScore")
    suspend fun deleteMomentScore(
        @Query("momentId") momentId: String,
        @Query("scoreId") scoreId: String
    ): Result2<ApiResponse<DeleteMomentResult>>

    /**
     * Returns ChangeMomentResult like likeMoment, so both update paths can share one handler.
     */
    @GET("/index.php?action=Moment.unlikeMoment")
    suspend fun unlikeMoment(
        @Query("momentId") momentId: String
    ): Result2<ApiResponse<ChangeMomentResult>>

    @GET("/index.php?action=Moment.getLikeList")
    suspend fun getLikeList(
        @Query("momentId") momentId: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<MomentLikeResult>>

    /**
     * comment is non-null, so a successful add returns the created CommentBean. It can be inserted
     * into the local list without reloading.
     */
    data class AddCommentResult(
        @SerializedName("ret") val ret: Int,
        @SerializedName("msg") val msg: String,
        @SerializedName("comment") val comment: CommentBean
    )

    /**
     * leftNum and deleteNum are both counts and are not checked against each other here.
     */
    data class DeleteCommentResult(
        @SerializedName("leftNum") val leftNum: Int,
        @SerializedName("deleteNum") val deleteNum: Int
    )

    data class TopicListNetBean(
        @SerializedName("list") val list: List<TopicListNetItem>,
        @SerializedName("pageInfo") val pageInfo: PageInfo
    )

    /**
     * The JSON keys moment_stats, read_stats and admin_read_stats map to properties with different
     * names. Only the SerializedName values must match the server.
     */
    data class TopicListNetItem(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("desc") val desc: String,
        @SerializedName("pic") val pic: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("moment_stats") val momentNum: Int,
        @SerializedName("read_stats") val readNum: Int,
        @SerializedName("admin_read_stats") val adminReadNum: Int
    )

    /**
     * Topic details use the camelCase keys readStats and momentStats, while TopicListNetItem uses
     * snake_case keys for the same kind of counts. The two classes cannot share a mapping.
     */
    data class TopicInfoNetBean(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("desc") val desc: String,
        @SerializedName("pic") val pic: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("readStats") val readStats: Int,
        @SerializedName("momentStats") val momentStats: Int,
        @SerializedName("jump_url") val jumpUrl: String,
        @SerializedName("status") val status: Int
    )
}
