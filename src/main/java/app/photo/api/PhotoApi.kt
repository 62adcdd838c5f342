/*
 * Declares the Retrofit endpoints for a user's photos (list, move, delete, upload) and the Gson
 * models they return. All endpoints share the index.php path, and an action query parameter picks
 * the operation. Listing defaults to the session's uid and 100 items. Upload posts a multipart
 * body that also carries the session uid, token and action as form parts.
 */
package app.photo.api

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.google.gson.annotations.SerializedName
import session.UserSession
import java.io.Serializable
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface PhotoApi {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so ApiConfig.retrofit is first read on the first
         * access to api, and concurrent first reads share one proxy.
         */
        private val apiLazy = lazy { ApiConfig.retrofit.create(PhotoApi::class.java) }
        val api: PhotoApi get() = apiLazy.value
    }

    /**
     * 移动照片
     */
    @GET("/index.php?action=Photo.movePhoto")
    suspend fun movePhoto(@Query("ids")ids: String): Result2<ApiResponse<Boolean>>

    /**
     * 获取照片列表
     */
    @GET("/index.php?action=Photo.getPhotoList")
    suspend fun getPhotoList(
        @Query("target_uid") targetUid: Int = UserSession.getUid(),
        @Query("limit") limit: Int = 100,
    ): Result2<ApiResponse<List<PhotoBean>>>

    /**
     * 删除照片
     */
    @GET("/index.php?action=Photo.deletePhoto")
    suspend fun deletePhoto(@Query("id")id: Int): Result2<ApiResponse<Boolean>>

    /**
     * 上传照片
     */
    @Multipart
    @POST("/index.php?action=Photo.uploadPhoto")
    suspend fun uploadPhoto(
        @Part part: MultipartBody.Part,
        @Part("uid") uid: Int = UserSession.getUid(),
        @Part("token") token: String = UserSession.getToken(),
        @Part("action") action: String = "Photo.uploadPhoto",
    ): Result2<ApiResponse<UploadRoomBulletin>>

    /**
     * One item of the getPhotoList response, with snake_case JSON keys mapped to the fields.
     * Implementing Serializable lets it be put in a Bundle or Intent extra.
     */
    data class PhotoBean(
        @SerializedName("id") val id: Int,
        @SerializedName("url") val url: String,
        @SerializedName("like_num") val likeNum: Int,
        @SerializedName("sort") val sort: Int,
        @SerializedName("update_time") val updateTime: Long,
        @SerializedName("show") val show: Int,
    ): Serializable {
        companion object {
            const val version = 0
        }
    }

    /**
     * Body of a successful uploadPhoto response, holding the new photo's id and url. Its fields
     * are vars, so they can be reassigned after parsing.
     */
    data class UploadRoomBulletin(
        @SerializedName("id") var id: Int,
        @SerializedName("url") var url: String,
    )
}
