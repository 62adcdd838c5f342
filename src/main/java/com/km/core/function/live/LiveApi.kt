/*
 * Declares a Retrofit service for live-room, connector, PK, banner and recommendation requests.
 * Each suspend method sends a GET to /index.php whose fixed action query picks the server handler,
 * adds its @Query arguments, and returns the parsed body as ApiResponse inside Result2. The nested
 * data classes give the JSON shapes, and Gson SerializedName annotations map wire keys to Kotlin
 * property names. Callers reach one shared instance through LiveApiHolder.getApi(), which builds
 * the proxy from ApiConfig.retrofit on first use.
 */
package com.km.core.function.live

import app.net.api.ApiResponse
import app.network2.ApiConfig
import app.room.RoomUser
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import welvilio.WelviLioNetBean
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import recommend.RecomResult
import recommend.UserRecomResult

interface LiveApi {
    /**
     * The follow, hot and chat-room lists all decode into LiveListResult and differ only in their
     * action; page is passed through unchanged.
     */
    @GET("/index.php?action=Live.getFollowLiveList")
    suspend fun getFollowLiveList(
        @Query("page") page: Int
    ): Result2<ApiResponse<LiveListResult>>

    @GET("/index.php?action=Live.getHotLiveList")
    suspend fun getHotLiveList(
        @Query("page") page: Int
    ): Result2<ApiResponse<LiveListResult>>

    @GET("/index.php?action=Live.getChatRoomList")
    suspend fun getChatRoomList(
        @Query("page") page: Int
    ): Result2<ApiResponse<LiveListResult>>

    /**
     * Takes no arguments and returns a single LiveRoomTotalInfo rather than a paged list.
     */
    @GET("/index.php?action=Live.getLiveListPopRoom")
    suspend fun getLiveListPopRoom(): Result2<ApiResponse<LiveRoomTotalInfo>>

    /**
     * The Kotlin parameter roomId goes out under the wire key rid; one response bundles PK,
     * connector and mic status.
     */
    @GET("/index.php?action=Live.getRoomPlayStatus")
    suspend fun getRoomPlayStatus(
        @Query("from") from: Int,
        @Query("mode") mode: Int,
        @Query("rid") roomId: Int
    ): Result2<ApiResponse<RoomPlayStatusResult>>
    
    // 上传当前房间id到云端
    @GET("/index.php?action=Live.notifyRoomPlayInfo")
    suspend fun notifyRoomPlayInfo(
        @Query("rid") roomId: Int,
        @Query("type") type: String,
        @Query("mode") mode: Int
    ): Result2<ApiResponse<Any>>

    // 获取pk剩余取消次数
    @GET("/index.php?action=RoomApi.getCancelPkNum")
    suspend fun getCancelPkNum(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<CancelPkNumResult>>

    // 取消pk匹配
    @GET("/index.php?action=RoomApi.cancelMatchPk")
    suspend fun cancelMatchPk(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    // 发起pk匹配
    @GET("/index.php?action=RoomApi.startMatchPk")
    suspend fun startMatchPk(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    /**
     * Pairs one page of rooms with the shared PageInfo, so callers page by sending the next page
     * number to the same action.
     */
    data class LiveListResult(
        @SerializedName("list") val list: List<LiveRoomTotalInfo>,
        @SerializedName("pageInfo") val pageInfo: com.km.core.common.PageInfo
    )

    /**
     * The wire key rinfo fills info; micUsers, ipCountry and popularty are nullable, and popularty
     * keeps the server's key spelling as a String.
     */
    data class LiveRoomTotalInfo(
        @SerializedName("rinfo") val info: LiveRoomDetailInfo,
        @SerializedName("micUsers") val micUsers: List<RoomUser>?,
        @SerializedName("ipCountry") val ipCountry: String?,
        @SerializedName("onlineNum") val onlineNum: Int,
        @SerializedName("popularty") val popularty: String?,
        @SerializedName("distance") val distance: Int
    )
    /**
     * Because every property has a default, Kotlin also generates a no-argument constructor, and
     * LiveRoomDetailInfo() yields uid 0, empty strings, unlocked and own null.
     */
    data class LiveRoomDetailInfo(
        @SerializedName("uid") val uid: Int = 0,
        @SerializedName("rname") val roomName: String = "",
        @SerializedName("cover") val cover: String = "",
        @SerializedName("locked") val locked: Boolean = false,
        @SerializedName("mode") val mode: Int = 0,
        @SerializedName("pk_status") val pkStatus: Int = 0,
        @SerializedName("tag") val tag: String = "",
        @SerializedName("own") val own: RoomUser? = null,
        @SerializedName("list_pendant") val listPendant: String = ""
    )
    /**
     * Every class reachable from this one also implements Serializable, which Java serialization
     * needs for the whole object graph; a new field of a non-Serializable type would make writing
     * it fail with NotSerializableException.
     */
    data class RoomPlayStatusResult(
        @SerializedName("pkInfo") val pkInfo: PkInfo,
        @SerializedName("connectorInfo") val connectorInfo: ConnectorInfo,
        @SerializedName("micListInfo") val micListInfo: MicListInfo
    ): Serializable

    data class PkInfo(
        @SerializedName("isInPk") val isInPk: Boolean,
        @SerializedName("step") val step: Int,
        @SerializedName("pkUid") val pkUid: Int
    ): Serializable

    /**
     * Connector uids arrive as strings, unlike the Int uid in MicUidInfo, so comparing the two
     * needs a conversion.
     */
    data class ConnectorInfo(
        @SerializedName("isInConnector") val isInConnector: Boolean,
        @SerializedName("uids") val uids: List<String>
    ): Serializable

    /**
     * Each entry pairs a uid with an idx rather than using list position.
     */
    data class MicListInfo(
        @SerializedName("uids") val uids: List<MicUidInfo>
    ): Serializable

    /**
     * Only parsed from the PK cancel-count response, so unlike the play-status classes it is not
     * Serializable.
     */
    data class CancelPkNumResult(
        @SerializedName("num") val num: Int
    )

    data class MicUidInfo(
        @SerializedName("uid") val uid: Int,
        @SerializedName("idx") val idx: Int
    ): Serializable

    /**
     * Uses the Recommend.getHotLive action, separate from Live.getHotLiveList, and decodes into
     * UserRecomResult.
     */
    @GET("/index.php?action=Recommend.getHotLive")
    suspend fun getHotLive(@Query("page") page: Int): Result2<ApiResponse<UserRecomResult>>

    @GET("/index.php?action=Banner.liveList")
    suspend fun getBannerLiveList(): Result2<ApiResponse<LivePageBannerResult>>

    data class LivePageBanner(
        @SerializedName("id") val id: String,
        @SerializedName("image") val image: String,
        @SerializedName("url") val url: String,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("pos") val pos: Int,
        @SerializedName("jump_type") val jumpType: Int,
    )

    data class LivePageBannerConfig(
        @SerializedName("style") val style: Int
    )

    /**
     * The list is nested, so JSON like [[a,b],[c]] parses to two groups holding two banners and
     * one banner.
     */
    data class LivePageBannerResult(
        @SerializedName("list") val list: List<List<LivePageBanner>>,
        @SerializedName("config") val config: LivePageBannerConfig,
    )

    @GET("/index.php?action=Recommend.getTrack")
    suspend fun getTrack(@Query("page") page: Int): Result2<ApiResponse<RecomResult>>


    /**
     * Paged like LiveListResult, with the same PageInfo type beside the items.
     */
    data class CalvaRixInviteResult(
        @SerializedName("list") val list: List<CalvaRixInviteListItem>,
        @SerializedName("pageInfo") val pageInfo: com.km.core.common.PageInfo
    )

    data class CalvaRixInviteListItem(
        @SerializedName("uid") val uid: Int,
        @SerializedName("guardLv") val guardLv: Int,
        @SerializedName("fansInfo") val fansInfo: WelviLioNetBean,
        @SerializedName("inviteStatus") val inviteStatus: Int,
        @SerializedName("nick") val nick: String,
        @SerializedName("headImg") val headImg: String,
        @SerializedName("ap_url") val apUrl: String
    )

    /**
     * rid is a String here but an Int in most other calls; both render the same query text, so
     * "123" and 123 each send rid=123.
     */
    @GET("/index.php?action=LiveConnector.getInviteList")
    suspend fun getInviteList(
        @Query("rid") rid: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<CalvaRixInviteResult>>

    data class CalvaRixApplyResult(
        @SerializedName("list") val list: List<CalvaRixApplyListItem>,
        @SerializedName("pageInfo") val pageInfo: com.km.core.common.PageInfo
    )

    /**
     * Compared with the invite item, it carries a mode and has no inviteStatus.
     */
    data class CalvaRixApplyListItem(
        @SerializedName("uid") val uid: Int,
        @SerializedName("guardLv") val guardLv: Int,
        @SerializedName("fansInfo") val fansInfo: WelviLioNetBean,
        @SerializedName("nick") val nick: String,
        @SerializedName("headImg") val headImg: String,
        @SerializedName("ap_url") val apUrl: String,
        @SerializedName("mode") val mode: Int
    )

    @GET("/index.php?action=LiveConnector.getApplyList")
    suspend fun getApplyList(
        @Query("rid") rid: String,
        @Query("page") page: Int
    ): Result2<ApiResponse<CalvaRixApplyResult>>


    @GET("/index.php?action=LiveConnector.setMode")
    suspend fun setMode(
        @Query("rid") rid: Int,
        @Query("mode") mode: Int
    ): Result2<ApiResponse<Any>>

    /**
     * The action string in the path, not the Kotlin method name, is what selects the server
     * handler.
     */
    @GET("/index.php?action=LiveConnector.setConnecteorStatus")
    suspend fun setConnectorStatus(
        @Query("rid") rid: String,
        @Query("status") status: Int
    ): Result2<ApiResponse<Any>>

    /**
     * showLive is sent as an Int, so the caller chooses the encoding of the flag.
     */
    @GET("/index.php?action=LiveConnector.apply")
    suspend fun apply(
        @Query("rid") rid: Int,
        @Query("mode") mode: Int,
        @Query("showLive") showLive: Int
    ): Result2<ApiResponse<Any>>

    /**
     * op carries the reply to the apply request from targetUid.
     */
    @GET("/index.php?action=LiveConnector.answerApply")
    suspend fun answerApply(
        @Query("rid") rid: Int,
        @Query("op") op: Int,
        @Query("targetUid") targetUid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=LiveConnector.cancelApply")
    suspend fun cancelApply(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=LiveConnector.invite")
    suspend fun invite(
        @Query("rid") rid: Int,
        @Query("targetUid") targetUid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=LiveConnector.kickOut")
    suspend fun kickOut(
        @Query("rid") rid: Int,
        @Query("targetUid") targetUid: Int
    ): Result2<ApiResponse<Any>>

    /**
     * Carries the same mode and showLive fields as apply, together with the inviting user's uid.
     */
    @GET("/index.php?action=LiveConnector.answerInvite")
    suspend fun answerInvite(
        @Query("rid") rid: Int,
        @Query("op") op: Int,
        @Query("inviteUid") inviteUid: Int,
        @Query("mode") mode: Int,
        @Query("showLive") showLive: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=LiveConnector.leave")
    suspend fun leave(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=LiveConnector.opMic")
    suspend fun opMic(
        @Query("rid") rid: Int,
        @Query("op") op: Int,
        @Query("targetUid") targetUid: Int
    ): Result2<ApiResponse<Any>>

    /**
     * targetUids is one String, so any multiple ids reach the server as a single query value that
     * the caller has already joined.
     */
    @GET("/index.php?action=RoomApi.cancelPkInvite")
    suspend fun cancelPkInvite(
        @Query("rid") roomId: Int,
        @Query("targetUids") targetUids: String
    ): Result2<ApiResponse<Any>>

    // 响应pk邀请
    @GET("/index.php?action=RoomApi.answerPkInvite")
    suspend fun answerPkInvite(
        @Query("rid") roomId: Int,
        @Query("targetUid") inviteUid: Int,
        @Query("type") type: Int,
        @Query("op") op: Int
    ): Result2<ApiResponse<Any>>

    /**
     * As with setConnectorStatus, the path's action string is what reaches the server.
     */
    @GET("/index.php?action=RoomApi.mathcOtherPk")
    suspend fun matchOtherPk(
        @Query("rid") roomId: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.cancelPk")
    suspend fun cancelPk(
        @Query("rid") roomId: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.joinNextPk")
    suspend fun joinNextPk(
        @Query("rid") roomId: Int
    ): Result2<ApiResponse<Any>>

    /**
     * The companion is named LiveApiHolder, so Kotlin callers can write LiveApi.getApi() and Java
     * callers LiveApi.LiveApiHolder.getApi().
     */
    companion object LiveApiHolder {
        // lazy uses synchronized initialization by default, so concurrent first calls still create
        // only one proxy.
        private val apiLazy: Lazy<LiveApi> = lazy { createApi() }
        fun getApi(): LiveApi = apiLazy.value
        // ApiConfig.retrofit is read once, on the first getApi() call, so it must be configured
        // before then, and later changes to it do not reach the cached proxy.
        private fun createApi() = ApiConfig.retrofit.create(LiveApi::class.java)
    }
}
