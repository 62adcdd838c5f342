/*
 * Declares the gift-panel HTTP endpoints as Retrofit suspend functions, each returning a Result2
 * that wraps an ApiResponse with the parsed model. All of them hit /index.php and pick the server
 * handler through the action query in the path. GET methods send their arguments as query
 * parameters, and the @FormUrlEncoded POST methods send them as form fields. The calls fall into
 * three groups: reading catalogs (categories, backpack, gift list, cars, titles), sending plain,
 * cp or blind-box gifts in chat or rooms, and follow-ups such as back gifts, wish gifts and
 * accepting or rejecting cp gifts. The six send methods default cplatform to "android" and
 * cversion to the app version name, which is read through AppContextHolder each time the default
 * is evaluated.
 */
package com.km.core.composewidget.gift_panel

import app.util.AppInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.km.core.function.relationship.RoomType
import com.km.core.model.GiftTitleAndLevelBean
import call.result.Result2
import app.context.AppContextHolder
import app.net.api.ApiResponse
import app.gift.model2.GiftCategory
import app.gift.model2.GiftCategoryResult
import app.gift.model2.GiftNetResult
import app.gift.model2.LiveGiftBackpackResult
import app.gift.model2.LiveSendGiftResult

interface GiftApi {

    /**
     * 获取分类列表
     */
    @GET("/index.php?action=Gift.getCateGiftList")
    suspend fun getCateGiftList(
        @Query("rid") rid: Int? = 0,
        @Query("from") from: Int
    ): Result2<ApiResponse<GiftCategoryResult>>

    /**
     * 获取背包礼物
     */
    @GET("/index.php?action=Gift.getPackageGift")
    suspend fun getPackageGift(): Result2<ApiResponse<LiveGiftBackpackResult>>

    /**
     * Uses the same action as getLiveGiftList and differs only in the model the body is parsed
     * into. Retrofit leaves null rid or from out of the query entirely instead of sending an empty
     * value.
     */
    @GET("/index.php?action=Gift.getGiftList")
    suspend fun getGiftList(
        @Query("rid") rid: Int?,
        @Query("from") from: Int?
    ): Result2<ApiResponse<GiftNetResult>>

    /** The same list read as the legacy live gift panel's result. */
    @GET("/index.php?action=Gift.getGiftList")
    suspend fun getLiveGiftList(
        @Query("rid") rid: Int?,
        @Query("from") from: Int?
    ): Result2<ApiResponse<com.km.live.model.LiveGiftResult>>

    /**
     * Takes no arguments and parses the car list into GiftCategory, the same model type used for
     * gift categories.
     */
    @GET("/index.php?action=Car.getAllCar")
    suspend fun getAllCar(): Result2<ApiResponse<GiftCategory>>

    /**
     * uids travels as one string, so any joining of several ids happens before the call. A null
     * uids or bid is dropped from the query, while rid, target_id and type are always sent.
     */
    @GET("/index.php?action=Gift.getGiftTitle")
    suspend fun getGiftTitle(
        @Query("rid") rid: Int,
        @Query("uids") uids: String?,
        @Query("target_id") target_id: Int,
        @Query("type") type: Int,
        @Query("bid") bid: Int?
    ): Result2<ApiResponse<GiftTitleAndLevelBean>>

    /**
     * The codes skip 1, so a scene's code is not its ordinal. Any lookup from a server or stored
     * value must match on code, because matching on ordinal would map 2 to LIVE_BACK_GIFT instead
     * of CHAT.
     */
    enum class GiftScene(val code: Int) {
        ROOM(0),
        CHAT(2),
        LIVE_BACK_GIFT(3),
        CHAT_BACK_GIFT(4),
    }

    /**
     * 退礼
     */
    @FormUrlEncoded
    @POST("/index.php?action=Gift.getBackGift")
    suspend fun getBackGift(
        @Field("mode") mode: Int,
        @Field("rid") rid: Int,
    ): Result2<ApiResponse<BackGiftList>>

    /**
     * 私聊发送礼物
     */
    @GET("/index.php?action=Chat.sendGift")
    suspend fun sendChatGift(
        @Query("source") source: Int?,
        @Query("toUid") toUid: String?,
        @Query("gid") gid: Int,
        @Query("qty") qty: Int,
        @Query("bid") bid: Int = 0,
        @Query("cplatform") cplatform: String? = "android",
        @Query("cversion") cversion: String? = AppInfo.getVersionName(AppContextHolder.get()),
    ): Result2<ApiResponse<LiveSendGiftResult>>

    /**
     * 私聊发送cp礼物
     */
    @FormUrlEncoded
    @POST("/index.php?action=Chat.sendCpGift")
    suspend fun sendChatCpGift(
        @Field("source") source: Int?,
        @Field("toUid") toUid: String?,
        @Field("bid") bid: Int,
        @Field("gid") gid: Int,
        @Field("qty") qty: Int,
        @Field("cplatform") cplatform: String? = "android",
        @Field("cversion") cversion: String? = AppInfo.getVersionName(AppContextHolder.get()),
    ): Result2<ApiResponse<LiveSendGiftResult>>

    /**
     * 私聊发送盲盒礼物
     */
    @FormUrlEncoded
    @POST("/index.php?action=Chat.sendBlindBoxGift")
    suspend fun sendChatBlindBoxGift(
        @Field("source") source: Int?,
        @Field("rid") rid: Int,
        @Field("toUid") toUid: String?,
        @Field("blindBoxId") blindBoxId: Int,
        @Field("qty") qty: Int,
        @Field("cplatform") cplatform: String? = "android",
        @Field("cversion") cversion: String? = AppInfo.getVersionName(AppContextHolder.get()),
    ): Result2<ApiResponse<LiveSendGiftResult>>


    /**
     * 房间显示发送礼物
     */
    @GET("/index.php?action=RoomApi.sendGift")
    suspend fun sendRoomGift(
        @Query("source") source: Int?,
        @Query("rid") rid: Int,
        @Query("uids") uids: String?,
        @Query("gid") gid: Int,
        @Query("is_back") isBack: Int,
        @Query("qty") qty: Int,
        @Query("bid") bid: Int? = null,
        @Query("cplatform") cplatform: String? = "android",
        @Query("cversion") cversion: String? = AppInfo.getVersionName(AppContextHolder.get()),
        @Query("liveMode") liveMode: Int,
        @Query("session") session: Long? = null,
    ): Result2<ApiResponse<LiveSendGiftResult>>

    /**
     * 房间送cp礼物
     */
    @FormUrlEncoded
    @POST("/index.php?action=RoomApi.sendCpGift")
    suspend fun sendRoomCpGift(
        @Field("source") source: Int?,
        @Field("rid") rid: Int,
        @Field("bid") bid: Int,
        @Field("uids") uids: String?,
        @Field("gid") gid: Int,
        @Field("qty") qty: Int,
        @Field("cplatform") cplatform: String? = "android",
        @Field("cversion") cversion: String? = AppInfo.getVersionName(AppContextHolder.get()),
    ): Result2<ApiResponse<LiveSendGiftResult>>

    /**
     * 房间显示发送盲盒礼物
     */
    @FormUrlEncoded
    @POST("/index.php?action=RoomApi.sendBlindBoxGift")
    suspend fun sendBlindBoxGift(
        @Field("source") source: Int?,
        @Field("rid") rid: Int,
        @Field("uids") uids: String?,
        @Field("blindBoxId") blindBoxId: Int,
        @Field("qty") qty: Int,
        @Field("cplatform") cplatform: String? = "android",
        @Field("cversion") cversion: String? = AppInfo.getVersionName(AppContextHolder.get()),
    ): Result2<ApiResponse<LiveSendGiftResult>>


    /**
     * infos is sent as a single form string, so any structured wish list must be encoded
     * beforehand, and Retrofit leaves out a null infos field. The result is typed Any, so the
     * response data is not parsed into a model.
     */
    @FormUrlEncoded
    @POST("/index.php?action=Gift.setWishGift")
    suspend fun setWishGift(
        @Field("mode") mode: Int,
        @Field("infos") infos: String?,
    ): Result2<ApiResponse<Any>>

    /**
     * 接受cp礼物
     */
    @GET("/index.php?action=Gift.receiveCpGift")
    suspend fun receiveCpGift(
        @Query("logId") logId: Int,
        @Query("rid") rid: Int,
        @Query("scene") scene: Int,
    ): Result2<ApiResponse<Any>>

    /**
     * 拒绝cp礼物
     */
    @GET("/index.php?action=Gift.rejectCpGift")
    suspend fun rejectCpGift(
        @Query("logId") logId: Int,
        @Query("rid") rid: Int,
        @Query("scene") scene: Int = RoomType.PRIVATE_CHAT.code,
    ): Result2<ApiResponse<Any>>
}
