/*
 * Declares the map endpoints as Retrofit suspend functions. Each one is a GET whose path fixes the
 * server action and whose other inputs go in as query parameters, and each wraps its decoded body
 * in ApiResponse inside Result2. Nested data classes give the JSON shapes through Gson
 * SerializedName keys, plus MapUserParsed, a typed form of a map user. Callers reach the endpoints
 * through getService, which builds the implementation once from the shared ApiConfig client and
 * returns that same instance afterward.
 */
package com.km.core.function.map.makefriend

import app.net.api.ApiResponse
import app.network2.ApiConfig
import app.search.SearchApi
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.google.android.gms.maps.model.LatLng
import com.km.core.model.UserInfo
import com.google.gson.annotations.SerializedName

interface MapApi {

    @GET("/index.php?action=Map.getProducts")
    suspend fun getProducts(): Result2<ApiResponse<GetMapServiceProductsResult>>

    @GET("/index.php?action=Map.getMapSubInfo")
    suspend fun getMapSubInfo(): Result2<ApiResponse<MapSubInfo>>

    @GET("/index.php?action=Map.modifyLocation")
    suspend fun modifyLocation(@Query("lat") lat: Double, @Query("lng") lng: Double): Result2<ApiResponse<MapCommonResult>>

    @GET("/index.php?action=Map.setMapHide")
    suspend fun setMapHide(@Query("hide") hide: Int): Result2<ApiResponse<MapCommonResult>>

    /**
     * attribute is nullable, and Retrofit leaves out a query parameter whose value is null, so a
     * null attribute sends no attribute key at all. keywords is always sent, even when it is
     * empty.
     */
    @GET("/index.php?action=Map.searchUser")
    suspend fun searchUser(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("keywords") keywords: String,
        @Query("attribute") attribute: String?
    ): Result2<ApiResponse<GetNearbyFriendsResult>>

    @GET("/index.php?action=Map.buyProduct")
    suspend fun buyProduct(
        @Query("id") productId: String,
    ): Result2<ApiResponse<BuyMapProductResult>>

    /**
     * Takes the same lat and lng pair and returns the same MapCommonResult as modifyLocation; only
     * the action in the path differs.
     */
    @GET("/index.php?action=Map.restoreLocation")
    suspend fun restoreLocation(@Query("lat") lat: Double, @Query("lng") lng: Double): Result2<ApiResponse<MapCommonResult>>

    @GET("/index.php?action=Map.getAroundUsers")
    suspend fun getAroundUsers(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): Result2<ApiResponse<GetNearbyFriendsResult>>

    @GET("/index.php?action=Map.getNearbyFriends")
    suspend fun getNearbyFriends(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Result2<ApiResponse<GetNearbyFriendsResult>>

    /**
     * Sends the centre point and distance together with two opposite corners of a box. The values
     * go out unchanged, so the caller must pass the top-left corner first and the bottom-right
     * corner second.
     */
    @GET("/index.php?action=Map.getMapUsers")
    suspend fun getMapUsers(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("distance") distance: Int,
        @Query("top_left_lat") topLeftLat: Double,
        @Query("top_left_lng") topLeftLng: Double,
        @Query("bottom_right_lat") bottomRightLat: Double,
        @Query("bottom_right_lng") bottomRightLng: Double
    ): Result2<ApiResponse<GetMapUsersResult>>

    @GET("/index.php?action=Map.getSearchOptions")
    suspend fun getSearchOptions(): Result2<ApiResponse<GetSearchOptionsResult>>

    data class GetMapServiceProductsResult(
        @SerializedName("list")
        val list: List<MapServiceProductBean>,
    )

    data class MapServiceProductBean(
        @SerializedName("days")
        val days: Int,
        @SerializedName("price")
        val price: Int,
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("tag")
        val tag: String,
    )

    /**
     * result true false for restore, modify, set hide
     */
    data class MapCommonResult(
        @SerializedName("result")
        val result: Boolean,
    )

    data class BuyMapProductResult(
        @SerializedName("balance")
        val balance: Int,
        @SerializedName("map_etime")
        val mapEndTime: Long,
    )

    data class GetMapUsersResult(
        @SerializedName("users")
        val users: List<MapUser>,
    )

    /**
     * searchUser, getAroundUsers and getNearbyFriends all return this shape. total and maxNum are
     * read as the server sends them and are never checked against the size of list.
     */
    data class GetNearbyFriendsResult(
        @SerializedName(value = "list")
        val list: List<MapUser>,
        @SerializedName(value = "total")
        val total: Int,
        @SerializedName(value = "maxNum")
        val maxNum: Int,
    )

    /**
     * user stays an untyped map and photos a list of SearchApi.PhotoBean. MapUserParsed needs a
     * UserInfo, plain photo strings and a LatLng, so a MapUser must be converted before it can
     * become that typed form.
     */
    data class MapUser(
        @SerializedName("user")
        val user: Map<Any, Any>,
        @SerializedName("distance")
        val distance: Int,
        @SerializedName("photos")
        val photos: List<SearchApi.PhotoBean>,
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lng")
        val lng: Double,
        @SerializedName("hasChat")
        val hasChat: Int,
        @SerializedName("hasVisit")
        val hasVisit: Int,
        @SerializedName("aroundTime")
        val aroundTime: Int
    )

    /**
     * Unlike MapUser, lat and lng are nullable here: a missing or null coordinate decodes to null,
     * so readers must check both values before building a position.
     */
    data class MapSubInfo(
        @SerializedName("map_sub")
        val mapSub: Int,
        @SerializedName("map_hide")
        val mapHide: Int,
        @SerializedName("map_etime")
        val mapEndTime: Long,
        @SerializedName("flag")
        val flag: Int,
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lng")
        val lng: Double?,
    )

    /**
     * isFar is computed once when the object is built and never changes. The test is strictly
     * greater than 1000, so a distance of 1000 gives false and 1001 gives true.
     */
    data class MapUserParsed(
        val user: UserInfo,
        val distance: Int,
        val photos: List<String>,
        val latLng: LatLng,
    ) {
        // The companion is empty so that factory functions can be added as extensions on
        // MapUserParsed.Companion and called as MapUserParsed.name(...).
        companion object

        // Not part of equals/hashCode/toString
        val isFar = distance > 1000
    }

    data class GetSearchOptionsResult(
        @SerializedName("list")
        val list: List<UserAttribute>
    )

    data class UserAttribute(
        @SerializedName("val")
        val value: Int,
        @SerializedName("text")
        val text: String
    )

    companion object {
        // Service instance is created on first access
        private val service: Lazy<MapApi> = lazy { createService() }

        private fun createService(): MapApi {
            // Every path above starts with a slash, so Retrofit resolves each one against the host
            // of the base URL set in ApiConfig.retrofit and drops any path segment that base URL
            // carries.
            return ApiConfig.retrofit.create(MapApi::class.java)
        }

        /**
         * The first call builds the service from ApiConfig.retrofit, and later calls
         * reuse that instance. The default lazy is synchronized, so concurrent first calls build
         * it once. If creation throws, the next call tries again.
         */
        fun getService(): MapApi {
            return service.value
        }
    }
}
