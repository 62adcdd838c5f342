/*
 * Declares the chat-related Retrofit endpoints and the Gson-mapped models they return, with each
 * call suspending and yielding a Result2 around an ApiResponse. A lazily created ChatApi instance
 * in the companion serves as the shared entry point. ChatUserInfoResult keeps its user field
 * untyped and converts it to UserInfo on demand, caching the outcome. CheckPermsResult maps its
 * numeric op onto OpType to pick a localized popup text through UserSession.
 */
package app.chat.api

import app.evaluation.ProfileApi
import app.net.api.ApiResponse
import app.network2.ApiConfig
import app.ui.getGson
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.km.core.model.ChatSettingResult
import com.km.core.model.UserInfo
import com.km.tim.R
import com.km.tim.model.FriendsAddressResult
import session.UserSession
import java.io.Serializable
import org.json.JSONObject

interface ChatApi {
    @GET("/index.php?action=Chat.getDisturbInfo")
    suspend fun getDisturbInfo(
        @Query("target_uid") targetUid: Int?
    ): Result2<ApiResponse<DisturbInfo?>>

    @GET("/index.php?action=Chat.getChatUserInfo")
    suspend fun getChatUserInfo(@Query("target_uid") targetUid:Int): Result2<ApiResponse<ChatUserInfoResult>>

    /**
     * Callers that omit types ask for types 1 and 2 as one comma-separated value.
     */
    @GET("/index.php?action=Chat.getFreeMsgNums")
    suspend fun getFreeMsgNums(
        @Query("types") types : String = "1,2"
    ): Result2<ApiResponse<FreeMsgNums>>

    @GET("/index.php?action=Chat.checkPerms")
    suspend fun checkPerms(
        @Query("to_uid") toUid: Int,
        @Query("op") op: Int
    ) : Result2<ApiResponse<CheckPermsResult>>

    @GET("/index.php?action=Relation.getFriendList")
    suspend fun getFriendList(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int,
    ): Result2<ApiResponse<FriendsAddressResult>>

    @GET("/index.php?action=Chat.getSetting")
    suspend fun getSetting(@Query("target_uid") targetUid:Int): Result2<ApiResponse<ChatSettingResult>>

    @GET("/index.php?action=Chat.saveSetting")
    suspend fun saveSetting(
        @Query("target_uid") targetUid: Int,
        @Query("remark") remark: String
    ): Result2<ApiResponse<Any?>>

    /**
     * The response body carries only a recordId, mapped by BuyPermsItem.
     */
    @GET("/index.php?action=Chat.buyPerms")
    suspend fun buyPerms(@Query("op") op: Int): Result2<ApiResponse<BuyPermsItem>>

    data class BuyPermsItem(@SerializedName("recordId") val recordId: Int)

    data class DisturbInfo(
        @SerializedName("open") val open: Int?,
        @SerializedName("hasChat") val hasChat: Int?,
        @SerializedName("num") val num: Int?,
        @SerializedName("limit") val limit: Int?,
        @SerializedName("tips") val tips: String?
    ): Serializable

    data class ChatUserInfoResult   (
        @SerializedName("user") val user: Any?,
        @SerializedName("friendRel") val friendRel: FriendRelItem?,
        @SerializedName("relList") val relList: List<ProfileApi.RelationNetBean>?,
        @SerializedName("dating") val dating: DatingItem?,
        @SerializedName("photoList") val photoList: List<PhotoItem>?,
        @SerializedName("willDecr") val willDecr: Int?,
        @SerializedName("isMic") val isMic: Int?,
        @SerializedName("isLiving") val isLiving: Boolean?,
        @SerializedName("distance") val distance: Int?,
        @SerializedName("isLiveConnector") val isLiveConnector: Int?,
    ) {
        companion object {
            /**
             * One Gson from getGson is shared by all instances and built on first use.
             */
            val gson: Gson by lazy { getGson() }
        }

        /**
         * Declared in the class body, so it is not part of equals, hashCode or copy, and a copied
         * instance starts with an empty cache.
         */
        private var userInfoCache: UserInfo? = null

        // Converts the raw user object to UserInfo once and caches it
        fun getUserInfo(): UserInfo? {
            // A cached result returns at once, so the JSON round trip runs at most once after a
            // successful conversion.
            userInfoCache?.let { return it }
            if (user == null) return null

            return try {
                // Serializes the untyped user back to JSON text and wraps it in a JSONObject so
                // UserInfo.parseFromJson can read it.
                val jsonObj = JSONObject(gson.toJson(user))
                UserInfo.parseFromJson(jsonObj).also {
                    userInfoCache = it
                }
            } catch (e: Exception) {
                // Failures return null without caching, so the next call tries the conversion
                // again.
                null
            }
        }
    }


    data class DatingItem(
        @SerializedName("time_type") val timeType: String,
        @SerializedName("find_type") val findType: String,
    )


    data class PhotoItem(
        @SerializedName("url") val url: String,
        @SerializedName("show") val show: Int,
        @SerializedName("moment_id") val momentId: String,
    )

    companion object {
        /**
         * Created once on first access and then reused, unlike BannerApiHolder, whose getter
         * builds a new service each time.
         */
        val api: ChatApi by lazy { ApiConfig.retrofit.create(ChatApi::class.java) }
    }

    /**
     * Entries are declared with values 0 to 8 in order, so each ordinal equals its value;
     * popupMessage relies on ordinal, so reordering or inserting entries changes which op matches.
     */
    enum class OpType(private val value: Int) {
        NULL(0), Album(1), MOMENT(2), REVOKE(3), FLASH_PHOTO(4), FLASH_VIDEO(5), EXCHANGE(6), LOCATION(7), VOICE(8)
    }

    data class FreeMsgNums(
        @SerializedName("isVip") val isVip: Boolean?,
        @SerializedName("flashNum") val flashNum: Int?,
        @SerializedName("exchangeNum") val exchangeNum: Int?,
    ) : Serializable

    data class FriendRelItem(
        @SerializedName("intimacy") val intimacy: Int
    )

    data class CheckPermsResult(
        @SerializedName("allowOp") val allowOp: Int,
        @SerializedName("op") val op: Int,
        @SerializedName("intimacy") val intimacy: Int, // 当前亲密度值
        @SerializedName("diffIntimacy") val diffIntimacy: Int, // 离下一级亲密度 diff 值
        @SerializedName("nextIntimacy") val nextIntimacy: Int, // 下一级亲密度
        @SerializedName("opLimit") val opLimit: Int,
        @SerializedName("price") val price: Int, // 购买价格
        @SerializedName("popupType") val popupType: Int // 弹窗类型
    ) {
        /**
         * Matches op against OpType ordinals: op 3 yields the revoke text and op 8 the mic text,
         * while 0, 1, 2 or any unknown op yields an empty string.
         */
        val popupMessage: String
            get() = when (op) {
                OpType.REVOKE.ordinal -> UserSession.getString(R.string.im_popup_item_revoke)
                OpType.FLASH_PHOTO.ordinal -> UserSession.getString(R.string.send_snap_photo)
                OpType.FLASH_VIDEO.ordinal -> UserSession.getString(R.string.send_snap_video)
                OpType.EXCHANGE.ordinal -> UserSession.getString(R.string.send_exchange)
                OpType.LOCATION.ordinal -> UserSession.getString(R.string.send_location)
                OpType.VOICE.ordinal -> UserSession.getString(R.string.live_party_type_mic)
                else -> ""
            }
    }
}
