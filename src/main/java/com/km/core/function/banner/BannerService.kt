/*
 * Declares the banner API as a Retrofit interface with three suspending GET calls, each returning
 * Result2-wrapped ApiResponse bodies. The data classes mirror the JSON fields through Gson's
 * SerializedName. BannerBean is made Parcelable by hand, so its write and read orders must stay in
 * step. ShowMode holds the integers BannerManager compares showType and freqType against. The
 * companion creates the Retrofit implementation once, on first access.
 */
package com.km.core.function.banner

import android.os.Parcel
import android.os.Parcelable
import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.google.gson.annotations.SerializedName

interface BannerService {

    // 弹窗
    @GET(value = "/index.php?action=Banner.popupList")
    suspend fun fetchPopupList(@Query("pos") pos: Int): Result2<ApiResponse<BannerResult>>

    // 直播间跳转
    @GET(value = "/index.php?action=Banner.getJumpRoom")
    suspend fun fetchJumpRoom(@Query("id") id: String, @Query("type") type: String): Result2<ApiResponse<JumpRoomResult>>

    // 轮播图
    @GET(value = "/index.php?action=Banner.getList")
    suspend fun fetchBannerList(@Query("type") type: Int): Result2<ApiResponse<BannerResult>>

    /**
     * type, jumpType and position are private, so they cannot be read outside the class but are
     * still parceled.
     */
    data class BannerBean(
        @SerializedName(value = "id") val id: String,
        @SerializedName(value = "type") private val type: Int,
        @SerializedName(value = "pos") val pos: Int,
        @SerializedName(value = "image") val image: String,
        @SerializedName(value = "url") val url: String,
        @SerializedName(value = "jump_type") private val jumpType: String,
        @SerializedName(value = "position") private val position: Int,
        @SerializedName(value = "show_type") val showType: Int,
        @SerializedName(value = "freq_type") val freqType: Int,
        @SerializedName(value = "show_duration") val showDuration: Int,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        // Write order is string, int, int, string, string, string, then four ints;
        // createFromParcel must read in exactly this order.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeInt(type)
            dest.writeInt(pos)
            dest.writeString(image)
            dest.writeString(url)
            dest.writeString(jumpType)
            dest.writeInt(position)
            dest.writeInt(showType)
            dest.writeInt(freqType)
            dest.writeInt(showDuration)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, where the Android Parcelable machinery
             * looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BannerBean> = BannerBeanCreator()
        }

        class BannerBeanCreator : Parcelable.Creator<BannerBean> {
            override fun createFromParcel(parcel: Parcel): BannerBean = with(parcel) {
                // Each readString()!! throws if a null string was parceled, so the id, image, url
                // and jumpType strings must be non-null.
                BannerBean(
                    readString()!!,
                    readInt(),
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                )
            }

            override fun newArray(size: Int): Array<BannerBean?> = arrayOfNulls(size)
        }
    }

    data class BannerResult(
        @SerializedName(value = "list") var list: List<BannerBean>
    )

    data class JumpRoomResult(
        @SerializedName(value = "rid") var rid: Int = 0,
        @SerializedName(value = "mode") var mode: Int = 0
    )

    enum class ShowMode(val value: Int) {
        /**
         * Only the value 1 means show always; BannerManager gives every other value the
         * once-per-day check.
         */
        SHOW_ALWAYS(1), ONLY_ONE_IN_A_DAY(2)
    }

    companion object {
        private val serviceLazy = lazy {
            // Built from the shared ApiConfig.retrofit instance on first access to service; later
            // accesses reuse it.
            ApiConfig.retrofit.create(BannerService::class.java)
        }

        val service: BannerService
            get() = serviceLazy.value
    }
}
