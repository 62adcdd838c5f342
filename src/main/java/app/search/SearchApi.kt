/*
 * Declares a Retrofit service for search, matching, live-room and banner endpoints, together with
 * the Gson-mapped data classes that their JSON payloads decode into. Callers reach it through the
 * companion's api property, which builds the service from ApiConfig.retrofit once and reuses it.
 * Every endpoint is a suspend GET whose action is fixed in the path's own query string, and
 * Retrofit appends the @Query arguments after it with "&". Each path starts with a slash, so
 * Retrofit resolves it against the base URL's host root and drops any path the base URL carries.
 * Each call returns a Result2 wrapping an ApiResponse of that endpoint's data class.
 */
package app.search

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo
import com.km.core.function.live.LiveApi
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

    // Lazily created service instance
    companion object {
        /**
         * This is a getter rather than a stored value, so the first read of api is what triggers
         * createApi. Every later read returns the instance held by apiLazy.
         */
        val api: SearchApi get() = apiLazy.value
        /**
         * lazy uses its default synchronized mode, so concurrent first reads of api share one
         * Retrofit service. It is built on first access, not when the companion loads, so
         * ApiConfig.retrofit must be usable by then.
         */
        private val apiLazy = lazy(::createApi)
        /**
         * Retrofit builds a dynamic proxy from the annotations on this interface, so adding an
         * endpoint only takes a new annotated suspend method.
         */
        private fun createApi() = ApiConfig.retrofit.create(SearchApi::class.java)
    }

    @GET("/index.php?action=Search.getSearchSetting")
    suspend fun getSearchSetting(): Result2<ApiResponse<GetSettingResult>>

    /**
     * Every setting in GetSettingResult arrives as an object of the form {"values": [...]}, not as
     * a bare array, which is why this wrapper exists.
     */
    data class GetSettingValue(
        @SerializedName("values")
        val values: List<Int>
    )

    /**
     * Gson sets these fields by reflection, so a key missing from the response leaves its non-null
     * property at null or zero instead of failing the decode.
     */
    data class GetSettingResult(
        @SerializedName("status")
        val status: Int,
        @SerializedName("attribute")
        val attribute: GetSettingValue,
        @SerializedName("age")
        val age: GetSettingValue,
        @SerializedName("height")
        val height: GetSettingValue,
        @SerializedName("weight")
        val weight: GetSettingValue,
        @SerializedName("bodyShade")
        val bodyShade: GetSettingValue,
        @SerializedName("constellation")
        val constellation: GetSettingValue,
    )

    data class SearchUserMapInfo(
        @SerializedName("nearUserNum")
        val nearUserNum: Int,
        @SerializedName("modified")
        val modified: Int,
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lng")
        val lng: Double
    )

    data class PhotoBean(
        @SerializedName("id")
        val id: Int,
        @SerializedName("url")
        val url: String,
        @SerializedName("likeNum")
        val likeNum: Int,
        @SerializedName("person_flag")
        val personFlag: Int
    ) {
        companion object {
            const val defaultValue = 0
        }
    }

    /**
     * distance is a nullable Float here but a nullable Int in MatchUserItemResult. The two item
     * types also share user, photos and activeFlag, yet they cannot be swapped for each other.
     */
    data class SearchUserData(
        //用户实体
        @SerializedName("user")
        val user: Map<Any, Any>,
        @SerializedName("activeFlag")
        val activeFlag: Int,
        @SerializedName("distance")
        val distance: Float?,
        @SerializedName("photos")
        val photos: List<PhotoBean>,
        @SerializedName("isLive")
        val isLive: Boolean,
        @SerializedName("isLiveConnector")
        val isLiveConnector: Int,
        @SerializedName("datingFindType")
        val datingFindType: String?
    )

    /**
     * mapInfo is nullable, so a page that has no map data still decodes its list and pageInfo.
     */
    data class SearchUsersResult(
        @SerializedName("pageInfo")
        val pageInfo: PageInfo,
        @SerializedName("list")
        val list: List<SearchUserData>,
        @SerializedName("mapInfo")
        val mapInfo: SearchUserMapInfo?
    )

    /**
     * query is the only parameter without a default and comes after limit. A Kotlin caller keeping
     * limit at 20 therefore passes query by name, for example searchUser(2, query = "abc") sends
     * page=2&limit=20&query=abc. The response type is SearchUserResult, not SearchUsersResult.
     */
    @GET("/index.php?action=Search.searchUser")
    suspend fun searchUser(
        @Query("page")
        page: Int,
        @Query("limit")
        limit: Int = 20,
        @Query("query")
        query: String
    ): Result2<ApiResponse<SearchUserResult>>

    data class SearchUserBean(
        @SerializedName("user")
        val user: Map<Any, Any>,
        @SerializedName("ipCountry")
        val ipCountry: String?,
        @SerializedName("isLiving")
        val isLiving: Boolean
    )

    data class SearchUserResult(
        @SerializedName("list")
        val list: List<SearchUserBean>,
        @SerializedName("pageInfo")
        val pageInfo: PageInfo
    )

    /**
     * getUsersForSize, getUsersForDistance and getUsersForActiveTime take the same page and
     * loadNum parameters and decode into the same SearchUsersResult. Only the action in the path
     * differs.
     */
    @GET("/index.php?action=Search.getUsersForSize")
    suspend fun getUsersForSize(
        @Query("page")
        page: Int,
        @Query("loadNum")
        loadNum: Int
    ): Result2<ApiResponse<SearchUsersResult>>

    @GET("/index.php?action=Search.getUsersForDistance")
    suspend fun getUsersForDistance(
        @Query("page")
        page: Int,
        @Query("loadNum")
        loadNum: Int
    ): Result2<ApiResponse<SearchUsersResult>>

    /**
     * The coordinates travel in the query string, because this is a GET with no body.
     */
    @GET("/index.php?action=User.setLocation")
    suspend fun setLocation(
        @Query("lat")
        lat: Double,
        @Query("lng")
        lng: Double
    ): Result2<ApiResponse<Boolean>>

    /**
     * Retrofit leaves a null status out of the query string entirely instead of sending an empty
     * value, and so are the three id lists when null. The other string settings are sent as given.
     */
    @GET("/index.php?action=Search.saveSearchSetting")
    suspend fun saveSearchSetting(
        @Query("age")
        age: String,
        @Query("height")
        height: String,
        @Query("weight")
        weight: String,
        @Query("attribute")
        attribute: String?,
        @Query("bodyShade")
        bodyShade: String?,
        @Query("constellation")
        constellation: String?,
        @Query("status")
        status: Int?
    ): Result2<ApiResponse<Boolean>>

    // 按照在线时间搜索
    @GET("/index.php?action=Search.getUsersForActiveTime")
    suspend fun getUsersForActiveTime(
        @Query("page")
        page: Int,
        @Query("loadNum")
        loadNum: Int
    ): Result2<ApiResponse<SearchUsersResult>>

    data class MatchGuideInfoResult(
        @SerializedName("show_num")
        val showNum: Int,
        @SerializedName("is_new")
        val isNew: Int,
    )

    @GET("/index.php?action=Search.getMatchGuideInfo")
    suspend fun getMatchGuideInfo(): Result2<ApiResponse<MatchGuideInfoResult>>


    data class MatchFallbackCheckResult(
        @SerializedName("have_back_num")
        val haveBackNum: Int,
    )

    /**
     * fallback defaults to 0 rather than null, so matchFallbackCheck() sends fallback=0&version=2.
     * Only an explicit null leaves fallback out of the request, while version is always sent.
     */
    @GET("/index.php?action=Search.matchFallbackCheck")
    suspend fun matchFallbackCheck(
        @Query("fallback")
        fallback: Int? = 0,
        @Query("version")
        version: Int = 2,
    ): Result2<ApiResponse<MatchFallbackCheckResult>>

    data class MatchUserItemResult(
        // 用户实体
        @SerializedName("user")
        val user: Map<Any, Any>,
        // 照片集合
        @SerializedName("photos")
        val photos: List<PhotoBean>,
        @SerializedName("activeFlag")
        val activeFlag: Int,
        @SerializedName("distance")
        val distance: Int?,
        @SerializedName("allowWink")
        val allowWink: Int,
        @SerializedName("matchTag")
        val matchTag: String?,
    )

    data class MatchUserResult(
        @SerializedName("list")
        val list: List<MatchUserItemResult>,
        @SerializedName("finished")
        val finished: Int,
        @SerializedName("gapTime")
        val gapTime: Int,
    )

    /**
     * getMatchUsers, showMatch and matchFallbackCheck all default version to 2. Moving the match
     * endpoints to another version means changing all three defaults.
     */
    @GET("/index.php?action=Search.getMatchUsers")
    suspend fun getMatchUsers(
        @Query("version")
        version: Int = 2
    ): Result2<ApiResponse<MatchUserResult>>

    @GET("/index.php?action=Search.showMatch")
    suspend fun showMatch(
        @Query("target_uid")
        targetUid: Int,
        @Query("version")
        version: Int = 2
    ): Result2<ApiResponse<Boolean>>

    @GET("/index.php?action=Live.getRecomLiveList")
    suspend fun getRecomLiveList(): Result2<ApiResponse<RecommendLiveRoomResult>>

    /**
     * This endpoint reuses LiveApi.LiveListResult instead of a type declared here, so its decoded
     * shape follows that class.
     */
    @GET("/index.php?action=Live.getEntryChatRoomList")
    suspend fun getEntryChatRoomList(): Result2<ApiResponse<LiveApi.LiveListResult>>

    data class MakeFriendBannerBottomListBean(
        @SerializedName("id")
        val id: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
    )

    data class RecommendLiveRoomResult(
        @SerializedName("list")
        val list: List<RecommendLiveRoomBean>,
    )

    /**
     * The JSON key rname maps to roomName; a rename of the property must keep the annotation, or
     * the field stops decoding.
     */
    data class RecommendLiveRoomBean(
        @SerializedName("uid")
        val uid: Int,
        @SerializedName("rname")
        val roomName: String,
        @SerializedName("cover")
        val cover: String,
        @SerializedName("locked")
        val locked: Boolean,
        @SerializedName("onlineNum")
        val onlineNum: Int,
    )

    data class MakeFriendBannerRoomInfoMsg(
        @SerializedName("headImg")
        val headImg: String,
        @SerializedName("msg")// 会话内容
        val msg: String,
    )

    data class MakeFriendBannerRoomInfo(
        @SerializedName("rid")
        val rid: Int,
        @SerializedName("mode")
        val mode: Int,
        @SerializedName("cover")
        val cover: String,
        @SerializedName("msgList")
        val msgList: List<MakeFriendBannerRoomInfoMsg>,
    )

    /**
     * jumpType is an Int here but a String in BannerBean, so the two banner types cannot share
     * handling of that field. roomInfo is nullable for banners that carry no room.
     */
    data class MakeFriendBannerTopListBean(
        @SerializedName("id")
        val id: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("jump_type")
        val jumpType: Int,
        @SerializedName("rinfo")
        val roomInfo: MakeFriendBannerRoomInfo?,
    )

    /**
     * The server key really is "buttomList". The annotation has to keep that spelling even though
     * the property is named bottomList.
     */
    data class MakeFriendBannerBean(
        @SerializedName("topList")
        val topList: List<MakeFriendBannerTopListBean>,
        @SerializedName("buttomList")
        val bottomList: List<MakeFriendBannerBottomListBean>,
    )

    @GET("/index.php?action=Banner.indexList")
    suspend fun getMakeFriendBanner(): Result2<ApiResponse<MakeFriendBannerBean>>

    /**
     * position is decoded from each item. The list that getBannerList returns is not filtered by
     * it here.
     */
    data class BannerBean(
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("jump_type")
        val jumpType: String,
        @SerializedName("position")
        val position: Int,
    )

    data class BannerResult(
        @SerializedName("list")
        val list: List<BannerBean>,
    )

    /**
     * rid defaults to null, and Retrofit leaves a null query value out. So getBannerList(3) sends
     * only pos=3 after the fixed action.
     */
    @GET("/index.php?action=Banner.getList")
    suspend fun getBannerList(
        @Query("pos")
        pos: Int,
        @Query("rid")
        rid: Int? = null,
    ): Result2<ApiResponse<BannerResult>>

}
