/*
 * Uploads a live-room cover image through the shared RoomService, wrapping the file as a multipart
 * part named cover.
 */
package app.liveroom2

import app.net.api.ApiResponse
import call.result.Result2
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FollowHelper {
    private val api = RoomService.getApi()

    suspend fun uploadCover(file: File): Result2<ApiResponse<RoomService.UploadResult>> {
        // The filename sent is the file's own name, and uid and token come from the
        // uploadLiveCover defaults.
        val body = MultipartBody.Part.createFormData(
            "cover", file.name,
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        return api.uploadLiveCover(body)
    }
}
