/*
 * Sends a file as one multipart part named "photo", using the file's name and a
 * multipart/form-data media type, to one of two upload endpoints. Both methods suspend and return
 * the API's Result2 unchanged, so error handling is left to the caller.
 */
package app.photos

import app.net.api.ApiResponse
import call.result.Result2
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object PhotoUploader {
    private val api = UserApi.getApi()

    suspend fun uploadPhoto(file: File): Result2<ApiResponse<UserApi.UploadResult>> {
        val body = MultipartBody.Part.createFormData(
                "photo",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        return api.uploadAvatar(body)
    }

    suspend fun uploadPhotoAlt(file: File): Result2<ApiResponse<UserApi.UploadResult>> {
        val body = MultipartBody.Part.createFormData(
                "photo",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        // Builds the same part as uploadPhoto but sends it to the cover endpoint.
        return api.uploadCover(body)
    }
}
