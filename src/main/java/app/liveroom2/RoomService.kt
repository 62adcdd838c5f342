/*
 * Declares the live-room HTTP API as a Retrofit interface: each suspend method maps to one
 * index.php action, sends its arguments as query, form or multipart parameters, and returns the
 * reply wrapped in Result2 and ApiResponse. One implementation is built lazily from
 * ApiConfig.retrofit and shared through getApi. Default parameters such as uid, token and client
 * version are evaluated on each call, so every request carries the session values current at that
 * moment.
 */
package app.liveroom2

import app.gift.model2.LiveSendGiftResult
import app.live.model.RankAnchorListResult
import app.net.api.ApiResponse
import app.network2.ApiConfig
import app.util.AppInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Query
import call.result.Result2
import com.km.core.model.FirstChargeGiftInfoWrap
import com.km.core.model.LiveStatus
import com.km.core.room.model.LiveEndDataResult
import com.km.live.model.AnchorGuideResult
import com.km.live.model.DoLikeResult
import com.km.live.model.MeldeMexQueryResult
import com.km.live.model.LiveContributeResult
import com.km.live.model.LiveJoinRoomResult
import com.km.live.model.LiveOnlineResult
import com.km.live.model.LivePopularResult
import com.km.live.model.LiveRoomInfo
import com.km.live.model.PkConfigResult
import com.km.live.model.PkSettingInfo
import com.km.live.model.RoomKeepLive
import com.km.live.model.RoomTag
import app.context.AppContextHolder
import session.UserSession
import invite.InvitePkListResult
import com.google.gson.annotations.SerializedName
import order.UserProfile
import recommend.RecomResult
import okhttp3.MultipartBody

interface RoomService {
    companion object {
        /**
         * With its default synchronized mode, lazy runs createApi only once, even when several
         * threads ask for the service at the same time, and then keeps the proxy for the life of
         * the process.
         */
        private val lazyApi: Lazy<RoomService> = lazy {
            createApi()
        }

        /**
         * Every caller gets the same instance, including FollowHelper when it initialises. The
         * first call triggers creation, so ApiConfig.retrofit must be usable by then.
         */
        fun getApi(): RoomService {
            return lazyApi.value
        }

        private fun createApi(): RoomService {
            return ApiConfig.retrofit.create(RoomService::class.java)
        }
    }

    @GET("/index.php?action=Live.getLiveStatus")
    suspend fun getLiveStatus(@Query("rid") rid: Int): Result2<ApiResponse<LiveStatus>>

    /**
     * page has no default but comes after parameters that do, so callers pass it by name. For
     * example, getLiveEnd(page = 1) sends rid=0 with the current session uid and token.
     */
    @GET("/index.php?action=Recommend.getLiveEnd")
    suspend fun getLiveEnd(
        @Query("rid") rid: Int = 0,
        @Query("uid") uid: Int = UserSession.getUid(),
        @Query("token") token: String = UserSession.getToken(),
        @Query("page") page: Int
    ): Result2<ApiResponse<RecomResult>>

    @GET("/index.php?action=Live.getLiveRoomToken")
    suspend fun getLiveRoomToken(
        @Query("rid") rid: Int,
        @Query("bundleid") bundleId: String
    ): Result2<ApiResponse<String>>

    @GET("/index.php?action=RoomApi.joinRoom")
    suspend fun joinRoom(
        @Query("rid") rid: Int,
        @Query("passwd") passwd: String
    ): Result2<ApiResponse<LiveJoinRoomResult>>

    @GET("/index.php?action=RoomApi.searchFirendByRole")
    suspend fun searchFriendByRole(
        @Query("nick") nick: String,
        @Query("page") page: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<MeldeMexQueryResult>>

    @GET("/index.php?action=RoomApi.leaveRoom")
    suspend fun leaveRoom(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    /**
     * Unlike leaveRoom, whose data is read as Any, this reply is parsed into LiveEndDataResult.
     */
    @GET("/index.php?action=RoomApi.destroyRoom")
    suspend fun destroyRoom(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<LiveEndDataResult>>

    @GET("/index.php?action=RoomApi.userList")
    suspend fun getUserList(
        @Query("rid") rid: Int,
        @Query("page") page: Int
    ): Result2<ApiResponse<LiveOnlineResult>>

    @GET("/index.php?action=Rank.anchorList")
    suspend fun getAnchorList(
        @Query("type") type: String,
        @Query("self") self: Int,
        @Query("page") page: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<RankAnchorListResult>>

    @GET("/index.php?action=Rank.guardList")
    suspend fun getGuardList(
        @Query("type") type: String,
        @Query("self") self: Int,
        @Query("page") page: Int
    ): Result2<ApiResponse<RankAnchorListResult>>

    @GET("/index.php?action=RoomApi.disablePkVoice")
    suspend fun disablePkVoice(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Boolean>>

    @GET("/index.php?action=RoomApi.keepAlive")
    suspend fun keepAlive(@Query("rid") rid: Int): Result2<ApiResponse<RoomKeepLive>>

    @GET("/index.php?action=RoomApi.lockRoom")
    suspend fun lockRoom(
        @Query("passwd") passwd: String
    ): Result2<ApiResponse<Any>>

    /**
     * Both sendGift overloads hit the same action. This one carries bid and a nullable source, and
     * Retrofit leaves any null query value out of the URL, so passing bid = null sends no bid at
     * all.
     */
    @GET("/index.php?action=RoomApi.sendGift")
    suspend fun sendGift(
        @Query("bid") bid: Int?,
        @Query("source") source: Int?,
        @Query("rid") rid: Int,
        @Query("uids") uids: String,
        @Query("gid") gid: Int,
        @Query("qty") qty: Int,
        @Query("cplatform") cplatform: String = "android",
        @Query("cversion") cversion: String = AppInfo.getVersionName(AppContextHolder.getContext())
    ): Result2<ApiResponse<LiveSendGiftResult>>

    /**
     * Unlike the overload above, this one has no bid and adds is_back. The parameter lists differ,
     * so Kotlin picks the overload from the arguments given. cplatform defaults to android, and
     * cversion defaults to the version name read from the app context on each call.
     */
    @GET("/index.php?action=RoomApi.sendGift")
    suspend fun sendGift(
        @Query("source") source: Int?,
        @Query("rid") rid: Int,
        @Query("uids") uids: String,
        @Query("gid") gid: Int,
        @Query("qty") qty: Int,
        @Query("is_back") isBack: Int,
        @Query("cplatform") cplatform: String = "android",
        @Query("cversion") cversion: String = AppInfo.getVersionName(AppContextHolder.getContext())
    ): Result2<ApiResponse<LiveSendGiftResult>>

    @GET("/index.php?action=RoomApi.contributionList")
    suspend fun contributionList(
        @Query("rid") rid: Int,
        @Query("page") page: Int
    ): Result2<ApiResponse<LiveContributeResult>>

    @GET("/index.php?action=RoomApi.changeRoomName")
    suspend fun changeRoomName(
        @Query("rname") rname: String,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.changeUserRole")
    suspend fun changeUserRole(
        @Query("rid") rid: Int,
        @Query("role") role: Int,
        @Query("toUid") toUid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.unsetUserStatus")
    suspend fun unsetUserStatus(
        @Query("rid") rid: Int,
        @Query("toUid") toUid: Int,
        @Query("operand") operand: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.getStatusUserList")
    suspend fun getStatusUserList(
        @Query("rid") rid: Int,
        @Query("mask") mask: Int
    ): Result2<ApiResponse<List<UserProfile>>>

    @GET("/index.php?action=RoomApi.getRoleUserList")
    suspend fun getRoleUserList(
        @Query("role") role: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<List<UserProfile>>>

    @GET("/index.php?action=RoomApi.setRoomTag")
    suspend fun setRoomTag(
        @Query("tag") tag: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.unlockRoom")
    suspend fun unlockRoom(): Result2<ApiResponse<Any>>

    /**
     * The empty deprecation message gives callers a compiler warning with no suggested
     * replacement. The three list endpoints here share the page parameter and the
     * LivePopularResult shape.
     */
    @Deprecated("")
    @GET("/index.php?action=Live.getHotLiveList")
    suspend fun getHotLiveList(@Query("page") page: Int): Result2<ApiResponse<LivePopularResult>>

    @Deprecated("")
    @GET("/index.php?action=Live.getFollowLiveList")
    suspend fun getFollowLiveList(@Query("page") page: Int): Result2<ApiResponse<LivePopularResult>>

    @Deprecated("")
    @GET("/index.php?action=Live.getDistanceLiveList")
    suspend fun getDistanceLiveList(@Query("page") page: Int): Result2<ApiResponse<LivePopularResult>>

    @GET("/index.php?action=Live.retrieveSettings")
    suspend fun retrieveSettings(@Query("rid") rid: Int): Result2<ApiResponse<LiveRoomInfo>>

    /**
     * When not given, uid and token are filled from UserSession at call time, so the like is sent
     * under whoever is logged in then.
     */
    @GET("/index.php?action=RoomApi.doLike")
    suspend fun doLike(
        @Query("rid") rid: Int,
        @Query("num") num: Int,
        @Query("uid") uid: Int = UserSession.getUid(),
        @Query("token") token: String = UserSession.getToken()
    ): Result2<ApiResponse<DoLikeResult>>

    @POST("/index.php?action=Live.sendTextBarrage")
    @FormUrlEncoded
    suspend fun sendTextBarrage(
        @Field("rid") rid: Int,
        @Field("type") type: Int,
        @Field("liveMode") liveMode: Int,
        @Field("content") content: String
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.setTextMode")
    suspend fun setTextMode(@Query("rid") rid: Int, @Query("mode") mode: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.invitePkList")
    suspend fun invitePkList(@Query("rid") rid: Int, @Query("page") page: Int): Result2<ApiResponse<InvitePkListResult>>

    @GET("/index.php?action=RoomApi.inviteJoinPk")
    suspend fun inviteJoinPk(@Query("rid") rid: Int, @Query("targetUid") targetUid: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.getPkInfo")
    suspend fun getPkInfo(@Query("rid") rid: Int): Result2<ApiResponse<PkSettingInfo>>

    @GET("/index.php?action=RoomApi.getRoomTags")
    suspend fun getRoomTags(): Result2<ApiResponse<List<RoomTag>>>

    @GET("/index.php?action=RoomApi.getPkConfig")
    suspend fun getPkConfig(@Query("rid") rid: Int): Result2<ApiResponse<PkConfigResult>>

    @Multipart
    @POST("/index.php?action=RoomApi.uploadCover")
    suspend fun uploadLiveCover(@Part part: MultipartBody.Part,
                            @Part("uid") uid: Int = UserSession.getUid(),
                            @Part("token") token: String = UserSession.getToken(),
                            @Part("action") action: String = "RoomApi.uploadCover") : Result2<ApiResponse<UploadResult>>

    @GET("/index.php?action=RoomApi.getAnchorGuide")
    suspend fun getAnchorGuide(
        @Query("uid") uid: Int = UserSession.getUid(),
        @Query("token") token: String = UserSession.getToken()
    ): Result2<ApiResponse<AnchorGuideResult>>

    @GET("/index.php?action=Charge.chargeGiftBagPopup")
    suspend fun getChargeGiftBagPopup(): Result2<ApiResponse<FirstChargeGiftInfoWrap>>

    @GET("/index.php?action=RoomApi.setPkInfo")
    suspend fun setPkInfo(
        @Query("rid") rid: Int, @Query("disabled_pk_invite") disabledInvite: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.sendPkNotify")
    suspend fun sendPkNotify(@Query("rid") rid: Int) : Result2<ApiResponse<Any>>

    /**
     * Room name and notice travel as query strings, so Retrofit URL-encodes them, while
     * liveNoticeStatus is sent as the Int given.
     */
    @GET("/index.php?action=RoomApi.createRoom")
    suspend fun createRoom(@Query("rname") rname: String,
                           @Query("live_notice") liveNotice: String,
                           @Query("live_notice_status") liveNoticeStatus: Int)
                            : Result2<ApiResponse<LiveJoinRoomResult>>

    data class UploadResult(
        @SerializedName("cover")
        val cover: String
    )
}
