/*
 * Declares a Retrofit service that fetches one page of a target user's gift wall, together with
 * the Gson-mapped models it returns. Callers use the lazily created companion instance, which
 * builds the proxy from the shared ApiConfig.retrofit on first read. The suspend call returns a
 * wrapped GiftWallList, which holds GiftWallItem entries, the lightGiftNum and totalGiftNum
 * counts, and paging info. Both model classes define equality over all of their fields, so two
 * instances parsed from the same JSON compare equal.
 */
package app.gift.model

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.google.gson.annotations.SerializedName
import com.km.core.common.PageInfo
import java.io.Serializable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 礼物墙API接口
 */
interface GiftWallApi {

    /**
     * 获取礼物墙列表
     * @param type 类型
     * @param page 页码
     * @param targetUid 目标用户ID
     */
    @GET("/index.php?action=Gift.getGiftWallList")
    suspend fun getGiftWallList(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("target_uid") targetUid: Int
    ): Result2<ApiResponse<GiftWallList>>

    companion object {
        // by lazy uses the default synchronized mode, so if several threads read api for the first
        // time at once, only one proxy is created; ApiConfig.retrofit must be usable before that
        // first read.
        val api: GiftWallApi by lazy { createApi() }

        private fun createApi(): GiftWallApi {
            return ApiConfig.retrofit.create(GiftWallApi::class.java)
        }
    }


    /**
     * The fields are var, and equals and hashCode read their current values, so changing a field
     * after the object is placed in a hash set or map changes its hash.
     */
    class GiftWallList(
        @SerializedName("list")
        var list: List<GiftWallItem>,

        @SerializedName("lightGiftNum")
        var lightGiftNum: Int,

        @SerializedName("totalGiftNum")
        var totalGiftNum: Int,

        @SerializedName("pageInfo")
        var pageInfo: PageInfo
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GiftWallList) return false
            if (list != o.list) return false
            if (lightGiftNum != o.lightGiftNum) return false
            if (totalGiftNum != o.totalGiftNum) return false
            if (pageInfo != o.pageInfo) return false
            return true
        }

        override fun hashCode(): Int {
            // This combines the same four fields that equals compares with the usual 31
            // multiplier, so equal objects get equal hashes; list.hashCode in turn depends on each
            // GiftWallItem's hashCode, in order.
            var result = list.hashCode()
            result = 31 * result + lightGiftNum.hashCode()
            result = 31 * result + totalGiftNum.hashCode()
            result = 31 * result + pageInfo.hashCode()
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            // The label printed is GiftWallListBean rather than the class name, so searches of log
            // output need that text.
            sb.append("GiftWallListBean(")
            sb.append("list=").append(list)
            sb.append(", lightGiftNum=").append(lightGiftNum)
            sb.append(", totalGiftNum=").append(totalGiftNum)
            sb.append(", pageInfo=").append(pageInfo)
            sb.append(")")
            return sb.toString()
        }
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-arg constructor, which Gson can
     * use; any key missing from the JSON keeps 0 or an empty string.
     */
    class GiftWallItem(
        @SerializedName("id") val giftId: Int = 0,
        @SerializedName("name") val giftName: String = "",
        @SerializedName("image") val image: String = "",
        @SerializedName("amount") val amount: Int = 0
    ) : Serializable {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GiftWallItem) return false
            if (giftId != o.giftId) return false
            if (giftName != o.giftName) return false
            if (image != o.image) return false
            if (amount != o.amount) return false
            return true
        }

        override fun hashCode(): Int {
            var result = giftId.hashCode()
            result = 31 * result + giftName.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + amount.hashCode()
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("GiftWallBean(")
            // The labels are the JSON keys id and name, not the property names giftId and
            // giftName.
            sb.append("id=").append(giftId)
            sb.append(", name=").append(giftName)
            sb.append(", image=").append(image)
            sb.append(", amount=").append(amount)
            sb.append(")")
            return sb.toString()
        }
    }
}
