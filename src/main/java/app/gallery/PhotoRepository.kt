/*
 * Keeps the album photos in a Compose snapshot list and mirrors each server call onto it. Refresh
 * replaces the list, delete and upload edit it after a successful response, and moveItem reorders
 * it only locally. A second plain list holds the last order the server accepted, so syncPhotoOrder
 * can send the new order and roll back to that copy if the request fails. Every successful call
 * updates both lists together so they stay comparable.
 */
package app.gallery

import androidx.compose.runtime.mutableStateListOf
import app.navigation.sameElements
import app.net.api.showError
import app.photo.api.PhotoApi
import app.resultext.getOrNull
import app.resultext.isSuccess
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import datastore.getUserDrivenFlow
import java.io.File
import androidx.compose.runtime.snapshots.SnapshotStateList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MultipartBody

/**
 * 相册数据仓库：封装相册的删除、排序、刷新、上传等操作。
 */
object PhotoRepository {

    private val scope: CoroutineScope = MainScope()
    private val api = PhotoApi.api

    val isLoaded: Boolean
        get() {
            return loaded
        }

    private val photoList: SnapshotStateList<PhotoApi.PhotoBean> = mutableStateListOf()
    private val photoListNoChange: MutableList<PhotoApi.PhotoBean> =
        photoList.toMutableList() //与服务器同步过的list，同步排序时用来判断是否只有排序变化。

    private var loaded = true


    init {
        // 收到该流的通知时清空相册列表
        scope.launch {
            getUserDrivenFlow().collect {
                photoList.clear()
            }
        }
    }

    /**
     * Reorders locally only; the server learns of it on syncPhotoOrder. `to` indexes the list
     * after removal: [A,B,C] with (0,2) gives [B,C,A].
     */
    fun moveItem(from: Int, to: Int) {
        photoList.add(to, photoList.removeAt(from))
    }

    suspend fun deleteById(pictureId: Int) {
        val result = api.deletePhoto(pictureId)
        if (result.isSuccess()) {
            photoList.removeIf { it.id == pictureId }
            photoListNoChange.removeIf { it.id == pictureId }
        } else {
            result.showError()
        }
    }

    /**
     * On failure both lists stay as they were and no error is shown; null data yields an empty
     * list.
     */
    suspend fun refreshPhotos() {
        val result = api.getPhotoList()
        if (result.isSuccess()) {
            loaded = false
            photoList.clear()
            photoList.addAll(result.getOrNull()?.data ?: emptyList())
            photoListNoChange.clear()
            photoListNoChange.addAll(result.getOrNull()?.data ?: emptyList())
        }
    }

    suspend fun syncPhotoOrder() {
        if (photoList.sameElements(photoListNoChange)) return
        // Ids joined in display order, e.g. photos 7, 3, 9 give "7,3,9".
        val order = photoList.joinToString(separator = ",") { it.id.toString() }
        val result = api.movePhoto(order)
        if (result.isSuccess()) {
            photoListNoChange.clear()
            photoListNoChange.addAll(photoList)
        } else {
            result.showError()
            // Restores the last order the server accepted.
            photoList.clear()
            photoList.addAll(photoListNoChange)
        }
    }

    suspend fun uploadPhoto(file: File) {
        val uploadResult = api.uploadPhoto(
            file.let {
                MultipartBody.Part.createFormData(
                    "photo",
                    it.name,
                    it.asRequestBody("multipart/form-data".toMediaType())
                )
            }
        )
        if (uploadResult.isSuccess()) {
            // The new photo is appended to both lists, so a later order sync sees no change.
            val data = uploadResult.getOrNull()?.data!!
            val photo =
                PhotoApi.PhotoBean(data.id, data.url, 0, 0, 0L, 1)
            photoList.add(photo)
            photoListNoChange.add(photo)
        } else {
            uploadResult.showError()
        }
    }

    val photoListView: List<PhotoApi.PhotoBean> = photoList
}
