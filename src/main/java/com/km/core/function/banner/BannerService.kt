package com.km.core.function.banner

import android.os.Parcel
import android.os.Parcelable
import app.net.api.ApiResponse
import app.network2.ApiConfig
import bz.f_2
import bz.t_2
import call.result.Result2
import kf.c_2

interface BannerService {

    // 弹窗
    @f_2(value = "/index.php?action=Banner.popupList")
    suspend fun fetchPopupList(@t_2("pos") pos: Int): Result2<ApiResponse<BannerResult>>

    // 直播间跳转
    @f_2(value = "/index.php?action=Banner.getJumpRoom")
    suspend fun fetchJumpRoom(@t_2("id") id: String, @t_2("type") type: String): Result2<ApiResponse<JumpRoomResult>>

    // 轮播图
    @f_2(value = "/index.php?action=Banner.getList")
    suspend fun fetchBannerList(@t_2("type") type: Int): Result2<ApiResponse<BannerResult>>

    data class BannerBean(
        @c_2(value = "id") val id: String,
        @c_2(value = "type") private val type: Int,
        @c_2(value = "pos") val pos: Int,
        @c_2(value = "image") val image: String,
        @c_2(value = "url") val url: String,
        @c_2(value = "jump_type") private val jumpType: String,
        @c_2(value = "position") private val position: Int,
        @c_2(value = "show_type") val showType: Int,
        @c_2(value = "freq_type") val freqType: Int,
        @c_2(value = "show_duration") val showDuration: Int,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        // Write order must match createFromParcel exactly: String, Int, Int, three Strings, then
        // four Ints. A new field has to be added at the same place in both.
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
            @JvmField
            val CREATOR: Parcelable.Creator<BannerBean> = BannerBeanCreator()
        }

        class BannerBeanCreator : Parcelable.Creator<BannerBean> {
            override fun createFromParcel(parcel: Parcel): BannerBean = with(parcel) {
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
        @c_2(value = "list") var list: List<BannerBean>
    )

    data class JumpRoomResult(
        @c_2(value = "rid") var rid: Int = 0,
        @c_2(value = "mode") var mode: Int = 0
    )

    /**
     * In BannerManager, any showType or freqType other than 1 is treated as once per day.
     */
    enum class ShowMode(val value: Int) {
        SHOW_ALWAYS(1), ONLY_ONE_IN_A_DAY(2)
    }

    companion object {
        /**
         * The Retrofit proxy is created on first access only; lazy's default mode synchronizes
         * that creation across threads.
         */
        private val serviceLazy = lazy {
            ApiConfig.instance.retrofit.create(BannerService::class.java)
        }

        val service: BannerService
            get() = serviceLazy.value
    }
}
