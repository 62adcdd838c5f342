/*
 * Declares the Retrofit service for profile decorations and a few user endpoints, with the Gson
 * models its responses are parsed into. Every endpoint is a GET on index.php, and the action query
 * picks the server operation. Each decoration category has three actions: getList, setUse and
 * cancelUse. Calls are suspend functions that return Result2. Except for productList, the body is
 * wrapped in ApiResponse. Callers reach the interface through the single proxy that the companion
 * builds lazily from ApiConfig.retrofit.
 */
package app.evaluation

import app.config.GlobalConfig
import app.context.AppContextHolder
import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.google.gson.annotations.SerializedName
import com.km.core.model.UserLoginVersionInfo
import com.km.core.model.UserWalletInfo
import java.io.Serializable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The cancel methods send no id, only the action, so each clears whatever the server holds for
 * that category. In useRoomPendant a null rid is left out of the query string by Retrofit. In
 * getMultiUserInfo, uids and fields each go out as one string, so several values must be joined
 * before the call.
 */
interface ProfileApi {

    // 获取列表资源
    // 坐骑
    @GET("/index.php?action=Car.getUserCarList")
    suspend fun getUserCarList(): Result2<ApiResponse<CarListResult>>

    //    使用坐骑
    @GET("/index.php?action=Car.setUse")
    suspend fun useCar(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用坐骑
    @GET("/index.php?action=Car.cancelUse")
    suspend fun cancelCar(): Result2<ApiResponse<Boolean>>

    //    头像挂饰
    @GET("/index.php?action=AvatarPendant.getList")
    suspend fun listAvatarPendants(): Result2<ApiResponse<PendantNetBean>>

    //    使用头像挂饰
    @GET("/index.php?action=AvatarPendant.setUse")
    suspend fun useAvatarPendant(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用头像挂饰
    @GET("/index.php?action=AvatarPendant.cancelUse")
    suspend fun cancelAvatarPendant(): Result2<ApiResponse<Boolean>>

    //    名片挂饰
    @GET("/index.php?action=CardPendant.getList")
    suspend fun listCardPendants(): Result2<ApiResponse<CommonPackageResult>>

    //    使用名片挂饰
    @GET("/index.php?action=CardPendant.setUse")
    suspend fun useCardPendant(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用名片挂饰
    @GET("/index.php?action=CardPendant.cancelUse")
    suspend fun cancelCardPendant(): Result2<ApiResponse<Boolean>>

    //    名片背景
    @GET("/index.php?action=CardBg.getList")
    suspend fun listCardBgs(): Result2<ApiResponse<CommonPackageResult>>

    //    使用名片背景
    @GET("/index.php?action=CardBg.setUse")
    suspend fun useCardBg(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用名片背景
    @GET("/index.php?action=CardBg.cancelUse")
    suspend fun cancelCardBg(): Result2<ApiResponse<Boolean>>

    //    房间挂饰
    @GET("/index.php?action=RoomPendant.getList")
    suspend fun listRoomPendants(): Result2<ApiResponse<CommonPackageResult>>

    //    使用房间挂饰
    @GET("/index.php?action=RoomPendant.setUse")
    suspend fun useRoomPendant(
        @Query("id") id: String,
        @Query("rid") rid: Int?
    ): Result2<ApiResponse<Boolean>>

    //    取消使用房间挂饰
    @GET("/index.php?action=RoomPendant.cancelUse")
    suspend fun cancelRoomPendant(): Result2<ApiResponse<Boolean>>

    //    房间列表挂饰
    @GET("/index.php?action=RoomListPendant.getList")
    suspend fun listRoomListPendants(): Result2<ApiResponse<CommonPackageResult>>

    //    使用房间列表挂饰
    @GET("/index.php?action=RoomListPendant.setUse")
    suspend fun useRoomListPendant(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用房间列表挂饰
    @GET("/index.php?action=RoomListPendant.cancelUse")
    suspend fun cancelRoomListPendant(): Result2<ApiResponse<Boolean>>

    //    首页挂饰
    @GET("/index.php?action=HomePendant.getList")
    suspend fun listHomePendants(): Result2<ApiResponse<CommonPackageResult>>

    //    使用首页挂饰
    @GET("/index.php?action=HomePendant.setUse")
    suspend fun useHomePendant(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用首页挂饰
    @GET("/index.php?action=HomePendant.cancelUse")
    suspend fun cancelHomePendant(): Result2<ApiResponse<Boolean>>

    //    首页背景
    @GET("/index.php?action=HomeBg.getList")
    suspend fun listHomeBgs(): Result2<ApiResponse<CommonPackageResult>>

    //    使用首页背景
    @GET("/index.php?action=HomeBg.setUse")
    suspend fun useHomeBg(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用首页背景
    @GET("/index.php?action=HomeBg.cancelUse")
    suspend fun cancelHomeBg(): Result2<ApiResponse<Boolean>>

    //   彩色昵称
    @GET("/index.php?action=ColorNick.getList")
    suspend fun listColorNicks(): Result2<ApiResponse<CommonPackageResult>>

    //    使用彩色昵称
    @GET("/index.php?action=ColorNick.setUse")
    suspend fun useColorNick(@Query("id") id: String): Result2<ApiResponse<Boolean>>

    //    取消使用彩色昵称
    @GET("/index.php?action=ColorNick.cancelUse")
    suspend fun cancelColorNick(): Result2<ApiResponse<Boolean>>

    // 刷新活跃时间
    @GET("/index.php?action=User.refreshActiveTime")
    suspend fun refreshActiveTime(): Result2<ApiResponse<Boolean>>

    // 获取游戏列表
    @GET("/index.php?action=configure.getGameList")
    suspend fun listGames(): Result2<ApiResponse<MinePageGameListResult>>

    // 钱包信息
    @GET("/index.php?action=User.getWalletInfo")
    suspend fun getWalletInfo(): Result2<ApiResponse<UserWalletInfo>>

    // 刷新版本号
    @GET("/index.php?action=User.getUserLoginVersionInfo")
    suspend fun getUserLoginVersionInfo(@Query("targetUid") targetUid: Int): Result2<ApiResponse<UserLoginVersionInfo>>

    // 已登录用户批量信息
    @GET("/index.php?action=User.getMuiltUserInfo")
    suspend fun getMultiUserInfo(
        @Query(value = "uids") uids: String,
        @Query("fields") fields: String
    ): Result2<ApiResponse<List<LiteUserNetBean>>>

    @GET
    suspend fun productList(
        @Url url: String = GlobalConfig.productListUrl,
        @Query("app") app: String = AppContextHolder.context.packageName,
        @Query("type") type: Int
    ): Result2<Map<String, Any>?>

    // 坐骑
    data class CarListResult(
        @SerializedName("list") val list: List<CarNetBean>
    )

    /**
     * The alternate names let id, picUrl and resourceUrl parse from either snake_case or camelCase
     * keys. resourceType, using and expireTime accept only their snake_case keys. The type is
     * Serializable, so a car can go through Java serialization, for example inside an Intent
     * extra.
     */
    data class CarNetBean(
        @SerializedName(value = "car_id", alternate = ["carId"]) val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName(value = "pic_url", alternate = ["picUrl"]) val picUrl: String,
        @SerializedName(value = "resource_url", alternate = ["resourceUrl"]) val resourceUrl: String,
        @SerializedName("resource_type") val resourceType: Int,
        @SerializedName("using") val using: Int,
        @SerializedName("expire_time") val expireTime: Long,
    ) : Serializable

    // 列表资源
    data class CommonPackageResult(
        @SerializedName("list") val list: List<CommonPackageBean>
    )

    /**
     * This one shape parses the list results of seven categories: card pendants, card backgrounds,
     * room pendants, room list pendants, home pendants, home backgrounds and colour nicknames.
     * Avatar pendants and cars use other types. Unlike CarNetBean, no alternate keys are declared
     * here, so only the snake_case keys shown are read. The item holds both a duration in
     * expireSec and a separate expireTime, and using is an Int flag rather than a Boolean.
     */
    data class CommonPackageBean(
        @SerializedName("id") val id: Int,
        @SerializedName("own") val own: Int, //是否拥有1有，0没有
        @SerializedName("name") val name: String,
        @SerializedName("color") val color: String?,
        @SerializedName("pic_url") val picUrl: String,
        @SerializedName("resource_url") val resourceUrl: String,
        @SerializedName("resource_type") val resourceType: Int,
        @SerializedName("type") val type: Int,
        @SerializedName("expire_sec") val expireSec: Long,
        @SerializedName("using") val using: Int,
        @SerializedName("expire_time") val expireTime: Long
    )

    // 游戏列表
    data class MinePageGameListResult(
        @SerializedName("list") val list: List<MinePageGameBean>
    )

    /**
     * Each entry of the listGames response. All four fields are declared non-null.
     */
    data class MinePageGameBean(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("url") val url: String
    )

    // 批量用户
    data class LiteUserNetBean(
        @SerializedName("uid") val uid: Int,
        @SerializedName("nick") val nick: String?,
        @SerializedName("headImg") val headImg: String?,
        @SerializedName("ap_url") val apUrl: String?,
        @SerializedName("chat_remark") val chat_remark: String?,
        @SerializedName("settings") val settings: Int?,
        @SerializedName("relation") val relation: RelationNetBean?
    )

    /**
     * Every field defaults to null, so a relation object with missing keys still maps. The JSON
     * key rings is read into ring as a single RingItem object, not a list.
     */
    data class RelationNetBean(
        @SerializedName("type") val type: Int? = null,
        @SerializedName("level") val level: Int? = null, // 用户密友，情侣等级
        @SerializedName("rings") val ring: RingItem? = null,
    )

    /**
     * Holds only the ring image; other keys in the rings object are ignored.
     */
    data class RingItem(
        @SerializedName("image") val image: String? = null, // 戒指icon
    )

    /**
     * Callers use ProfileApi.api rather than building their own proxy.
     */
    companion object {
        // lazy is synchronized by default, so concurrent first calls still build a single proxy.
        // ApiConfig.retrofit is read only then, and a Retrofit swapped in later is never
        // picked up here.
        private val apiLazy = lazy { createApi() }

        // Runs only through apiLazy. If it throws, the exception reaches whoever read api, and
        // because lazy does not cache a failure, the next read runs it again.
        private fun createApi(): ProfileApi {
            // Retrofit turns the annotations above into a dynamic proxy here. Each method's path,
            // query and return type are checked when that method is first called, not at this
            // point.
            return ApiConfig.retrofit.create(ProfileApi::class.java)
        }

        // The first read builds the proxy. Every later read returns that same instance.
        val api: ProfileApi
            get() = apiLazy.value
    }
}
