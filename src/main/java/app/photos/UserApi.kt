/*
 * Declares the Retrofit endpoints for phone binding, registration and password reset, SMS country
 * lists, hometown and profile-option lookups, profile updates, invite-code checks, and avatar and
 * cover uploads, along with the Gson-mapped bodies they return. Every call is a suspend function
 * whose reply is wrapped as Result2<ApiResponse<...>>. Every path targets /index.php, with the
 * server action chosen by its action query parameter. Callers reach the single shared proxy
 * through getApi.
 */
package app.photos

import app.network2.ApiConfig
import app.net.api.ApiResponse
import app.util.DeviceInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Query
import call.result.Result2
import session.UserSession
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

interface UserApi {
    /**
     * Reply body of both upload calls: the returned url plus a msg string.
     */
    data class UploadResult(
        @SerializedName("url") var url: String,
        @SerializedName("msg") var msg: String
    )

    /**
     * One row of the list that getSmsCountry returns inside SmsCountryResult.
     */
    data class SmsCountryBean(
        @SerializedName("country") var country: String,
        @SerializedName("code") var code: String,
        @SerializedName("fs_name") var fsName: String,
        @SerializedName("fs_code") var fsCode: String
    )

    data class CheckMobileResult(
        @SerializedName("ret") var ret: Boolean
    )
    /**
     * One request returns every country with its cities nested inside it, so no per-country city
     * call exists.
     */
    data class HometownCountry(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("cities") val cities: List<HometownCity>,
    )

    data class HometownCity(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
    )

    @GET("/index.php?action=User.getHometownList")
    suspend fun getHometownList(): Result2<ApiResponse<List<HometownCountry>>>

    //绑定手机
    @GET("/index.php?action=Mobile.bindModile")
    suspend fun bindMobile(
        @Query("mobile") mobile: String,
        @Query("access_token") accessToken: String
    ): Result2<ApiResponse<Any>>

    //手机号注册
    @FormUrlEncoded
    @POST("/index.php?action=Mobile.register")
    suspend fun mobileRegister(
        @Field("country") country: String,
        @Field("mobile") mobile: String,
        @Field("passwd") passwd: String,
        @Field("access_token") accessToken: String,
        @Field("deviceId") deviceId: String = DeviceInfo.getDeviceId()
    ): Result2<ApiResponse<Any>>

    /**
     * The list arrives wrapped in SmsCountryResult under the "list" key rather than as a bare
     * array.
     */
    @GET("/index.php?action=Mobile.GetSmsCountry")
    suspend fun getSmsCountry(): Result2<ApiResponse<SmsCountryResult>>

    /** Saves the country picker's choice (a fs_code) as the profile's "country": the session's region. */
    @GET("/index.php?action=User.updateUinfo")
    suspend fun updateCountry(@Query("country") country: String): Result2<ApiResponse<Any>>

    data class SmsCountryResult(
        @SerializedName("list") var list: List<SmsCountryBean>,
    )

    @Multipart
    @POST("/index.php?action=User.uploadCover")
    suspend fun uploadCover(
        @Part part: MultipartBody.Part,
        @Part("uid") uid: Int = UserSession.getUid(),
        @Part("token") token: String = UserSession.getToken(),
        @Part("action") action: String = "User.uploadCover"
    ): Result2<ApiResponse<UploadResult>>

    //重置登录密码
    @FormUrlEncoded
    @POST("/index.php?action=Mobile.updatePassword")
    suspend fun updatePassword(
        @Field("mobile") mobile: String,
        @Field("passwd") passwd: String,
        @Field("access_token") accessToken: String
    ): Result2<ApiResponse<Any>>

    @GET("/index.php?action=Mobile.checkMobileExist")
    suspend fun checkMobileExist(
        @Query("mobile") mobile: String
    ): Result2<ApiResponse<CheckMobileResult>>

    /**
     * Shares the User.updateUinfo endpoint with updateCountry. Retrofit leaves out a query
     * parameter whose value is null, so callers pass only the fields they want changed and set the
     * rest to null.
     */
    @GET("/index.php?action=User.updateUinfo")
    suspend fun updateUserInfo(
        @Query("nick") nick: String?,                    // 用户昵称
        @Query("sign") sign: String?,                    // 个人签名
        @Query("birthday") birthday: String?,            // 出生日期
        @Query("homeCountry") homeCountry: Int?,        // 国家ID
        @Query("homeCity") homeCity: Int?,              // 城市ID
        @Query("lang") lang: String?,
        @Query("height") height: Int?,                  // 身高
        @Query("weight") weight: Int?,                  // 体重
        @Query("attribute") attribute: Int?,
        @Query("marital") marital: Int?,                // 感情状态
        @Query("coutStatus") coutStatus: Int?,
        @Query("target") target: String?,          // 交朋友目标
        @Query("work") work: Int?,                      // 工作状态
        @Query("bodyShade") bodyShade: Int?,            // 肤色
        @Query("features") features: String?,        // 个人特征
        @Query("hobbies") hobbies: String?,          // 兴趣
        @Query("targetBodyShades") targetBodyShades: String?, // 期望对方肤色
        @Query("targetFeatures") targetFeatures: String?,     // 期望对方特征
        @Query("inviteCode") inviteCode: String?,
        @Query("size") size: Int?

    ): Result2<ApiResponse<Boolean>>

    /**
     * Groups selectable id/name options under one ssid, together with a field name.
     */
    data class ProfileSession(
        @SerializedName("ssid") var ssid: Int,
        @SerializedName("field") var field: String,
        @SerializedName("list") var list: List<ProfileSessionOption>
    )

    data class ProfileSessionOption(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )

    /**
     * The default joins 1..10 into "1,2,3,4,5,6,7,8,9,10", which requests sessions 1 through 10 in
     * one call unless the caller supplies its own list.
     */
    @GET("/index.php?action=User.getProfileSession")
    suspend fun getProfileSession(
        @Query("ssids") ssids: String = (1..10).joinToString(separator = ",")
    ): Result2<ApiResponse<List<ProfileSession>>>

    @GET("/index.php?action=User.checkInviteCode")
    suspend fun checkInviteCode(
        @Query("inviteCode") inviteCode: String
    ): Result2<ApiResponse<Any>>

    /**
     * Built the same way as uploadCover; only the path and the action part differ.
     */
    @Multipart
    @POST("/index.php?action=User.uploadAvatar")
    suspend fun uploadAvatar(
        @Part part: MultipartBody.Part,
        @Part("uid") uid: Int = UserSession.getUid(),
        @Part("token") token: String = UserSession.getToken(),
        @Part("action") action: String = "User.uploadAvatar"
    ): Result2<ApiResponse<UploadResult>>

    companion object {
        // by lazy initializes under a lock by default, so the proxy is created once, on the first
        // getApi call, even if threads race. ApiConfig.retrofit must be usable by then.
        private val instance: UserApi by lazy {
            ApiConfig.retrofit.create(UserApi::class.java)
        }

        fun getApi(): UserApi = instance
    }
}
