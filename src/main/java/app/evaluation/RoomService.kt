/*
 * Declares the Retrofit client for the chat room backend. Each suspend method maps to one action
 * on the single /index.php endpoint, and Retrofit appends the annotated query or form values after
 * the action parameter that is already in the path. Every method returns its body as
 * Result2<ApiResponse<T>>, where T is a nested data class bound to JSON keys through
 * @SerializedName or a shared model type. Several calls default the room id to the signed-in
 * user's uid. The companion offers two ways to get an instance: one built lazily from the shared
 * ApiConfig Retrofit, or one looked up in the Hilt graph on each call.
 */
package app.evaluation

import app.fans2.RelationRankPage
import app.live.model.ChatRoomNoticeBean
import app.live.model.RankAnchorListResult
import app.net.api.ApiResponse
import app.network2.ApiConfig
import app.room.MoreLiveListResult
import app.room.RoomBackgroundSetting
import app.room.RoomBubble
import app.room.RoomSetting
import app.room.RoomUserInfoNetBean
import call.result.Result2
import com.google.gson.annotations.SerializedName
import com.km.core.function.fans.CyvaLiaApi
import com.km.core.function.live.sticker.StickerResult
import com.km.core.model.FirstChargeGiftInfoWrap
import com.km.live.model.RoomTag
import com.km.core.room.model.RoomWishGiftNetItem
import app.context.AppContextHolder
import dagger.hilt.android.EntryPointAccessors
import session.UserSession
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at create time. Because every method is suspend, callers
 * must invoke them from a coroutine.
 */
interface RoomService {

    /**
     * No room id is sent, so the server picks it. The result type is the same EnterChatRoomResult
     * that joinRoom returns, which lets callers handle creating and joining through one path.
     */
    @GET("/index.php?action=ChatRoomApi.createRoom")
    suspend fun createRoom(
        @Query("live_notice") live_notice: String,//话题标题
        @Query("live_notice_status") live_notice_status: Int,//话题状态
    ): Result2<ApiResponse<EnterChatRoomResult>>

    /**
     * rid is a String here, while leaveRoom and destroyRoom take an Int. passwd is always sent:
     * Retrofit drops only null query values, so an empty string goes out as "passwd=".
     */
    @GET("/index.php?action=ChatRoomApi.joinRoom")
    suspend fun joinRoom(
        @Query("rid") roomId: String,
        @Query("passwd") passwd: String,
    ): Result2<ApiResponse<EnterChatRoomResult>>

    @GET("/index.php?action=ChatRoomApi.leaveRoom")
    suspend fun leaveRoom(
        @Query("rid") roomId: Int,
    ): Result2<ApiResponse<Any>>

    /**
     * Unlike leaveRoom, which reads an untyped body, this call returns the session summary in
     * DestroyChatRoomResult.stats.
     */
    @GET("/index.php?action=ChatRoomApi.destoryRoom")
    suspend fun destroyRoom(
        @Query("rid") roomId: Int,
    ): Result2<ApiResponse<DestroyChatRoomResult>>

    /**
     * The default is evaluated on every Kotlin call, so when rid is omitted it asks for the room
     * whose id equals the current uid.
     */
    @GET("/index.php?action=ChatRoomApi.retrieveSettings")
    suspend fun retrieveSettings(
        @Query("rid") rid: Int = UserSession.getUid()
    ): Result2<ApiResponse<RoomSetting>>

    /**
     * Retrofit skips null query values, which makes this a partial update: updateRoomInfo(cover =
     * "x") sends only cover. No rid is sent, so the server has to infer the room.
     */
    @GET("/index.php?action=ChatRoomApi.updateRoomInfo")
    suspend fun updateRoomInfo(
        @Query("rname") roomName: String? = null,
        @Query("passwd") passwd: String? = null,
        @Query("text_mode") text_mode: Int? = null,
        @Query("cover") cover: String? = null
    ): Result2<ApiResponse<Any>>

    /**
     * Because the part is a MultipartBody.Part, the caller builds it with its own form name and
     * file body. The annotation carries no name.
     */
    @Multipart
    @POST("/index.php?action=Live.uploadImg")
    suspend fun uploadImg(@Part cover: MultipartBody.Part): Result2<ApiResponse<UploadImgResult>>

    @GET("/index.php?action=ChatRoomApi.getRoomBgList")
    suspend fun getRoomBgList(): Result2<ApiResponse<List<RoomCoverListNetBean>>>

    /**
     * The first argument, rid, fills bg_id, and id fills rid, which defaults to the current uid at
     * call time.
     */
    @GET("/index.php?action=ChatRoomApi.updateRoomBg")
    suspend fun updateRoomBg(
        @Query("bg_id") rid: String,
        @Query("rid") id: Int = UserSession.getUid()
    ): Result2<ApiResponse<UpdateRoomBackgroundResult>>

    /**
     * Like updateRoomBg, rid falls back to the current uid when omitted.
     */
    @GET("/index.php?action=ChatRoomApi.setRoomTag")
    suspend fun setRoomTag(
        @Query("tag") tag: String,
        @Query("rid") id: Int = UserSession.getUid()
    ): Result2<ApiResponse<Any>>

    /**
     * Text-only bulletin update through the RoomApi action. uploadNoticeImgnages posts to a
     * ChatRoomApi action with image parts instead; both return ChatRoomNoticeBean.
     */
    @GET("/index.php?action=RoomApi.updateRoomBulletin")
    suspend fun updateRoomNotice(
        @Query("rid") rid: Int,
        @Query("bulletin") title: String
    ): Result2<ApiResponse<ChatRoomNoticeBean>>

    /**
     * Form-encoded POST: all four values travel in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("/index.php?action=Live.sendTextBarrage")
    suspend fun sendTxt(
        @Field("rid") rid: Int,
        @Field("type") type: Int,
        @Field("liveMode") liveMode: Int,
        @Field("content") content: String
    ): Result2<ApiResponse<Any>>  //发送文本弹幕

    @GET("/index.php?action=ChatRoomApi.getAllTags")
    suspend fun getAllTags(): Result2<ApiResponse<List<RoomLabelListNetBean>>>

    /**
     * Paged by the page argument, and it reads into the same RankAnchorListResult as getInviteList
     * and the rank lists.
     */
    @GET("/index.php?action=ChatRoomApi.getApplyList")
    suspend fun getApplyList(@Query("rid") rid: Int, @Query("page") page: Int): Result2<ApiResponse<RankAnchorListResult>>

    @GET("/index.php?action=ChatRoomApi.getInviteList")
    suspend fun getInviteList(@Query("rid") rid: Int, @Query("page") page: Int): Result2<ApiResponse<RankAnchorListResult>>

    @GET("/index.php?action=ChatRoomApi.clearMicCharm")
    suspend fun clearMicCharm(@Query("rid") rid: Int): Result2<ApiResponse<Any>>

    /**
     * targetUid names the other user, while op and pos are passed through unchanged.
     */
    @GET("/index.php?action=ChatRoomApi.answerApplyJoinMic")
    suspend fun approveMicApply(
        @Query("rid") rid: Int,
        @Query("targetUid") targetUid: Int,
        @Query("op") op: Int,
        @Query("pos") pos: Int
    ): Result2<ApiResponse<Any>>

    /**
     * The request names the user as targetUid, while approveMicInvite names the inviting user as
     * fromUid.
     */
    @GET("/index.php?action=ChatRoomApi.inviteJoinMic")
    suspend fun inviteJoinMic(
        @Query("rid") rid: Int,
        @Query("targetUid") targetUid: Int,
        @Query("pos") pos: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=ChatRoomApi.answerInviteJoinMic")
    suspend fun approveMicInvite(
        @Query("rid") rid: Int,
        @Query("fromUid") fromUid: Int,
        @Query("op") op: Int,
        @Query("pos") pos: Int
    ): Result2<ApiResponse<Any>>

    /**
     * page comes before rid here, the reverse of most list calls in this interface.
     */
    @GET("/index.php?action=Live.getMoreLiveList")
    suspend fun getMoreLiveList(
        @Query("page") page: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<MoreLiveListResult>>

    @GET("/index.php?action=ChatRoomApi.updateRoomMicMode")
    suspend fun updateRoomMicMode(@Query("rid") rid: Int, @Query("type") type: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=RoomApi.getUserInfo")
    suspend fun getUserInfo(
        @Query("userId") userId: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<RoomUserInfoResult>>

    /** The same action read as the legacy live user card's result. */
    @GET("/index.php?action=RoomApi.getUserInfo")
    suspend fun getLiveUserCard(
        @Query("userId") userId: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<com.km.live.model.LiveUserCardResult>>

    /**
     * Paired with unsetUserStatus, which takes the same three values; operand selects what is set
     * or unset.
     */
    @GET("/index.php?action=RoomApi.setUserStatus")
    suspend fun setUserStatus(
        @Query("rid") rid: Int,
        @Query("toUid") toUid: Int,
        @Query("operand") operand: Int
    ): Result2<ApiResponse<Any>> //设置用户相关权限

    @GET("/index.php?action=RoomApi.unsetUserStatus")
    suspend fun unsetUserStatus(
        @Query("rid") rid: Int,
        @Query("toUid") toUid: Int,
        @Query("operand") operand: Int
    ): Result2<ApiResponse<Any>>//解除用户权限禁言等

    /**
     * Form-encoded POST, so rid, targetUid and type are sent in the body.
     */
    @FormUrlEncoded
    @POST("/index.php?action=ChatRoomApi.kickOutRoom")
    suspend fun kickAudienceFromRoom(
        @Field("rid") rid: Int, @Field("targetUid") targetUid: Int, @Field("type") type: Int
    ): Result2<ApiResponse<Any>>//踢出房间

    /**
     * From here through joinMic, the mic-seat calls take rid as a String, so callers holding an
     * Int id must convert it.
     */
    @GET("/index.php?action=ChatRoomApi.micMuteOp")
    suspend fun micMuteOp(@Query("rid") rid: String, @Query("pos") pos: Int, @Query("op") op: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=ChatRoomApi.micMute")
    suspend fun micMute(@Query("rid") rid: String, @Query("pos") pos: Int, @Query("op") op: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=ChatRoomApi.micLock")
    suspend fun micLock(@Query("rid") rid: String, @Query("pos") pos: Int, @Query("op") op: Int): Result2<ApiResponse<Any>>

    @GET("/index.php?action=ChatRoomApi.cancelMicApply")
    suspend fun cancelMicApply(@Query("rid") rid: String): Result2<ApiResponse<Any>>

    @GET("/index.php?action=ChatRoomApi.switchMic")
    suspend fun switchMic(@Query("rid") rid: String, @Query("pos") pos: Int): Result2<ApiResponse<Any>>//切换麦位

    @GET("/index.php?action=ChatRoomApi.leaveMic")
    suspend fun leaveMic(@Query("rid") rid: String, @Query("pos") pos: Int): Result2<ApiResponse<Any>>

    /**
     * kickOutMic is the only mic-seat call here that also names a targetUid.
     */
    @GET("/index.php?action=ChatRoomApi.kickOutMic")
    suspend fun kickOutMic(@Query("rid") rid: String, @Query("pos") pos: Int, @Query("targetUid") targetUid: Int): Result2<ApiResponse<Any>>

    /**
     * pos is marked encoded, so Retrofit inserts it without percent-escaping; an Int's digits come
     * out the same either way.
     */
    @GET("/index.php?action=ChatRoomApi.joinMic")
    suspend fun joinMic(
        @Query("rid") rid: String,
        @Query("pos", encoded = true) pos: Int
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=Props.checkPropsFaceUser")
    suspend fun checkPropsFaceUser(
        @Query("propsId") propsId: Int,
    ): Result2<ApiResponse<Boolean>>

    /**
     * page defaults to 1 when omitted.
     */
    @GET("/index.php?action=Props.getPropsFaceList")
    suspend fun getPropsFaceList(
        @Query("page") page: Int = 1
    ): Result2<ApiResponse<StickerResult>>

    /**
     * The mode argument is sent under the query key "self", and chatRoomList does the same.
     */
    @GET("/index.php?action=Rank.chatRoomRainbowRankList")
    suspend fun chatRoomRainbowRankList(
        @Query("type") type: String,
        @Query("self") mode: Int,
        @Query("page") page: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<RankAnchorListResult>>

    @GET("/index.php?action=Charge.chargeGiftBagPopup")
    suspend fun chargeGiftBagPopup(): Result2<ApiResponse<FirstChargeGiftInfoWrap>>

    /**
     * The body is read as SeetingConfigResult, which nests task counts and a red-packet flag.
     */
    @GET("/index.php?action=Live.getSeetingConfig")
    suspend fun getSeetingConfig(
        @Query("mode") mode: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<SeetingConfigResult>>

    @GET("/index.php?action=Live.getRoomUnRedPoint")
    suspend fun getRoomUnRedPoint(
        @Query("mode") mode: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<RoomUnRedPointResult>>

    @GET("/index.php?action=Live.getGameList")
    suspend fun getGameList(@Query("rid") rid: Int, @Query("mode") mode: Int): Result2<ApiResponse<GameListNetBean>>

    @GET("/index.php?action=RoomApi.keepAlive")
    suspend fun keepAlive(
        @Query("rid") rid: Int
    ): Result2<ApiResponse<Any>>

    /**
     * role and toUid are forwarded as given.
     */
    @GET("/index.php?action=RoomApi.changeUserRole")
    suspend fun changeUserRole(
        @Query("rid") rid: Int,
        @Query("role") role: Int,
        @Query("toUid") toUid: Int,
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=Rank.chatRoomList")
    suspend fun chatRoomList(
        @Query("type") type: String,
        @Query("self") mode: Int,
        @Query("page") page: Int,
        @Query("rid") rid: Int
    ): Result2<ApiResponse<RankAnchorListResult>>

    /**
     * Paged like the other list calls, filtered by relType, and read into RelationRankPage.
     */
    @GET("/index.php?action=RoomApi.getRelInviteUserList")
    suspend fun getRelInviteUserList(@Query("rid") rid: Int,
                                     @Query("relType") relType: Int,
                                     @Query("page") page: Int): Result2<ApiResponse<RelationRankPage>>

    @GET("/index.php?action=Live.getMyPopInfo")
    suspend fun getMyPopInfo(): Result2<ApiResponse<MyPopInfoResult>>

    /**
     * Each element of imgs becomes its own part, while rid, bulletin_pic_del and bulletin go in
     * the query string. OkHttp refuses to build a multipart body with no parts, so imgs must hold
     * at least one part.
     */
    @Multipart
    @POST("/index.php?action=ChatRoomApi.updateRoomBulletin")
    suspend fun uploadNoticeImgnages(
        @Part imgs: List<MultipartBody.Part>,
        @Query("rid") rid: Int,
        @Query("bulletin_pic_del") bulletin_pic_del: Int,
        @Query("bulletin") bulletin: String
    ): Result2<ApiResponse<ChatRoomNoticeBean>>

    /**
     * notice is sent as a query value, so Retrofit URL-encodes it.
     */
    @GET("/index.php?action=Live.sendCreateTips")
    suspend fun sendCreateTips(
        @Query("rid") rid: Int,
        @Query("mode") mode: Int,
        @Query("notice") notice: String
    ): Result2<ApiResponse<Any>>

    /**
     * Body of getSeetingConfig.
     */
    data class SeetingConfigResult(
        @SerializedName("taskInfo") val taskInfo: TaskInfoBean,  //任务配置
        @SerializedName("showRedPacket") val showRedPacket: Boolean,  //福袋活动红点
    )

    /**
     * All three counts are plain Ints, so the finished share is finish out of total; for example,
     * finish 3 and total 5 is three of five.
     */
    data class TaskInfoBean(
        @SerializedName("total") val total: Int,//总任务
        @SerializedName("finish") val finish: Int,//接口返回已完成
        @SerializedName("waitRecv") val waitRecv: Int, //是否有等待领取的奖励
    )

    /**
     * Body of getUserInfo: the profile under "uinfo", plus a separate following status.
     */
    data class RoomUserInfoResult(
        @SerializedName("uinfo") var userInfo: RoomUserInfoNetBean,
        @SerializedName("followingStatus") var followingStatus: Int
    )

    /**
     * Body of destroyRoom.
     */
    data class DestroyChatRoomResult(
        @SerializedName("rid") val rid: Int, // 房间id
        @SerializedName("stats") val stats: ExitChatRoomStats
    )

    /**
     * Shared body of createRoom and joinRoom. Only fansInfo and roomPendant are typed nullable;
     * every other field is declared non-null.
     */
    data class EnterChatRoomResult(
        @SerializedName("groupId") val groupId: String, // 房间groupId
        @SerializedName("owner") val owner: RoomUserInfoNetBean, //主播信息
        @SerializedName("myself") val myself: RoomUserInfoNetBean, //当前用户信息
        @SerializedName("rinfo") val roomInfo: RoomSetting.RoomInfoNetBean, //房间信息
        @SerializedName("diamonds") val diamonds: Int,      // 当前用户玫瑰
        @SerializedName("heartbeat") val heartbeat: Int,   //上报心跳时间间隔
        @SerializedName("isFan") val isFan: Boolean,
        @SerializedName("bg") val bg: RoomBackgroundSetting, //房间背景信息
        @SerializedName("bubble") val bubble: RoomBubble, //房间气泡
        @SerializedName("tag") val tag: List<RoomTag>, //房间标签
        @SerializedName("wish_gifts") val wishGifts: List<RoomWishGiftNetItem>, //许愿礼物
        @SerializedName("fansInfo") val fansInfo: CyvaLiaApi.WelviLioInfo?,
        @SerializedName("roomPendant") val roomPendant: RoomSetting.RoomDecorationItem?, // 房间头像挂件
    )

    /**
     * Carries both a preformatted liveTime string and the raw beginTs and endTs values as Longs.
     */
    data class ExitChatRoomStats(
        @SerializedName("livetime") val liveTime: String,  //直播时长
        @SerializedName("diamonds") val diamonds: Int,      // 当前房间直播获得的收益
        @SerializedName("userDiamonds") val userDiamonds: Int,    //当前用户收益
        @SerializedName("senders") val senders: Int,  //送礼人数
        @SerializedName("receivers") val receivers: Int,  //收礼人数
        @SerializedName("newfans") val newFans: Int,  //新增粉丝
        @SerializedName("spectators") val spectators: Int,  //观众人数
        @SerializedName("onlinefans") val onlineFans: Int,  //在线粉丝
        @SerializedName("spends") val spends: Int,  //房间花费
        @SerializedName("like") val like: Int,  //点赞个数
        @SerializedName("endts") val endTs: Long,
        @SerializedName("begints") val beginTs: Long,
    )

    /**
     * id arrives as an Int, while updateRoomBg sends bg_id as a String, so feeding it back
     * requires a conversion.
     */
    data class UpdateRoomBackgroundResult(
        @SerializedName("bg_url") val url: String,//背景地址
        @SerializedName("bg_id") val id: Int
    )

    /**
     * One entry of getRoomBgList.
     */
    data class RoomCoverListNetBean(
        @SerializedName("id") val id: Int,
        @SerializedName("bg_pic") val bgPic: String
    )
    /**
     * Body of uploadImg, holding two strings: show_url and path.
     */
    data class UploadImgResult(
        @SerializedName("show_url") val showUrl: String,
        @SerializedName("path") val path: String
    )

    /**
     * Body of getMyPopInfo: two independent flags.
     */
    data class MyPopInfoResult(
        @SerializedName("hasLive") val hasLive: Boolean,
        @SerializedName("hasUnFinishRoomNormalTask") val hasUnFinishRoomNormalTask: Boolean,
    )

    data class RoomLabelListNetBean(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )

    /**
     * Body of getRoomUnRedPoint.
     */
    data class RoomUnRedPointResult(
        @SerializedName("createRoomTips") val createRoomTips: Int, //1-开播提示引导，0-不显示
    )


    /**
     * One icon for the whole list, alongside the GameNetBean entries.
     */
    data class GameListNetBean(
        @SerializedName("icon") val icon: String,
        @SerializedName("list") val list: List<GameNetBean>
    )

    data class GameNetBean(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("url") val url: String
    )

    /**
     * The two accessors are built by different routes: one from ApiConfig.retrofit directly, one
     * from the Hilt entry point.
     */
    companion object {
        // lazy is synchronized by default, so the proxy is created once, on first access from any
        // thread, and reused afterwards.
        val service: RoomService by lazy {
            ApiConfig.retrofit
                .create(RoomService::class.java)
        }

        // Obtains the injected instance through the Hilt entry point
        fun createFromContext(): RoomService {
            // The entry point is resolved on every call, and AppContextHolder must already hold
            // the application context, because fromApplication needs it to find the Hilt
            // component.
            return EntryPointAccessors.fromApplication(
                AppContextHolder.getContext(),
                ApiSource::class.java
            ).roomService()
        }
    }
}
