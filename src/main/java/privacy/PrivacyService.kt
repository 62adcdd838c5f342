package privacy

import app.net.api.ApiResponse
import call.result.Result2
import com.google.gson.annotations.SerializedName
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The signed-in user's privacy switches ([PrivacyRepository.PrivacyOption]), kept by the server
 * like the notification switches of notifysettings.MsgButtonService; the session parameters are
 * added by the shared client.
 */
interface PrivacyService {

    /** Every switch as a key (the option's bit value) and a value (1 = on). */
    @GET("/index.php?action=Setting.getPrivacy")
    suspend fun fetchSettings(): Result2<@JvmSuppressWildcards ApiResponse<PrivacySettings>>

    /** Turns the switch [flag] (an option's bit value) on (1) or off (0); data is true when saved. */
    @FormUrlEncoded
    @POST("/index.php?action=Setting.setPrivacy")
    suspend fun updateFlags(
        @Field("value") value: Int,
        @Field("flag") flag: Int
    ): Result2<@JvmSuppressWildcards ApiResponse<Boolean?>>

    data class PrivacySettings(
        @SerializedName("items") val items: List<PrivacyItem>?
    )

    data class PrivacyItem(
        @SerializedName("key") val key: Int,
        @SerializedName("value") val value: Int
    )
}
