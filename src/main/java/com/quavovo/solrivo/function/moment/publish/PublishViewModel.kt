/*
 * Prepares a moment's photos or video for posting, uploads them through CloudUploader and then
 * submits the post to the server. startUpload runs the text filter and one prepareMedia job per
 * item at the same time and waits for all of them. It then builds the upload list from the files
 * that prepareMedia wrote onto each PhotoItem, and the upload's completion callback calls
 * postMoment with the returned key. Progress goes out on one flow: up to 30 while compressing, 30
 * to 99 while uploading, 100 after a successful post and -1 after a rejected one. uploadJob also
 * acts as a live flag: upload callbacks emit only while it is non-null, and cancelUpload, a
 * failure or the finished post clears it.
 */
package com.quavovo.solrivo.function.moment.publish

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.comment.ui2.MomentApi
import compress.ImageCompressor
import app.config.GlobalConfig
import app.entity.PhotoItem
import app.entity.PostResult
import app.media.CloudUploader
import app.media.MediaCallback
import app.media.MediaItem
import app.http2.ApiResult
import app.http2.HttpRequests
import app.moment.MomentItemState
import app.resultext.getOrNull
import app.network.NetworkViewModel
import app.util.UriPathResolver
import app.net.api.showError
import app.resultext.isSuccess
import app.context.AppContextHolder
import session.UserSession
import navigation.ResUtils
import app.navigation.canOpen
import toast.ToastUtil
import app.util.SensitiveWordFilter
import app.util.FileDirs
import app.util.FileUtils
import app.util.ImageUtils
import app.util.VideoCompressUtil
import app.util.VideoMetaUtils
import com.km.core.group.photopicker.entity.Item
import com.km.solrivo.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Random

class PublishViewModel : NetworkViewModel() {

    private val repository = MomentApi.api
    /**
     * A new uploader is created for each run that passes compression; cancelUpload and the
     * exception path stop it with cancelAll.
     */
    private var uploader: CloudUploader? = null
    /**
     * Besides being cancellable, its nullness gates the upload callbacks: once cleared, later
     * progress and result callbacks emit nothing.
     */
    private var uploadJob: Job? = null

    /**
     * Carries the outcome of a run: compression failure, upload failure, an exception, or the
     * server's reply to a non-share post. One buffer slot with DROP_OLDEST means tryEmit never
     * fails and a slow collector sees only the newest value; with no replay, a late collector
     * misses earlier results.
     */
    private val uploadResultFlow = MutableSharedFlow<ApiResult<PostResult>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    fun getUploadResultFlow() = uploadResultFlow

    companion object{

        /**
         * Lives in the companion, so every instance shares it, and each successful postMoment
         * emits here. With no replay and no buffer, emit waits for current collectors to take the
         * value and returns at once when there are none.
         */
        private val unitEvents = MutableSharedFlow<Unit>()
        val unitEventsFlow: SharedFlow<Unit> = unitEvents.asSharedFlow()

    }

    /**
     * Overall progress from 0 to 100, or -1 when the server rejects the post. The one-slot
     * DROP_OLDEST buffer lets frequent tryEmit calls from compression and upload callbacks replace
     * each other without blocking.
     */
    private val progressFlow = MutableSharedFlow<Int>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    fun getProgressFlow() = progressFlow


    /**
     * Within this class it only ever receives a blank ApiResult at the start of each startUpload
     * run.
     */
    private val postResultFlow = MutableSharedFlow<ApiResult<PostResult>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    fun getPostResultFlow() = postResultFlow

    /**
     * Per-item compression progress in percent, keyed by the item's uri. startUpload clears it and
     * seeds each item with 0 before compression starts.
     */
    private val uploadProgressMap = HashMap<Uri, Int>()
    private var request: PublishRequest? = null

    /**
     * Holds the topic for the next post. It stays null until loadTopicState finds an active topic,
     * and postMoment sends its id as topicId when it is set.
     */
    private val topicState = MutableStateFlow<MomentItemState.MomentTopic?>(null)
    fun getTopicState() = topicState

    class PublishRequest(
        private val isVideo: Boolean,
        private val content: String?,
        private val photos: List<PhotoItem>
    )

    // Compression covers the first 30% of the overall progress.
    private fun updateProgress() {
        /**
         * Each value is divided by the item count before summing, so integer division drops a
         * remainder per item. For example, three items at 50 give 16 each, 48 in total, and 14
         * after scaling by 0.3. An empty map never enters the loop, so 0 is emitted without
         * dividing by zero.
         */
        val totalPhotos = uploadProgressMap.size
        var progress = 0
        for ((_, value) in uploadProgressMap) {
            progress += value / totalPhotos
        }
        Log.e("QCloudUploader", "mProgress--$progress")
        progressFlow.tryEmit((progress * 0.3).toInt())
    }

    /**
     * Compresses one item and writes the results onto the PhotoItem. A video gets a possibly
     * transcoded uri and a compressed cover in thumbnailFile; a photo gets hDFile and
     * thumbnailFile with their measured sizes. A false result makes startUpload fail the whole
     * upload. Several calls run at once and share uploadProgressMap.
     */
    private suspend fun prepareMedia(context: Context, photo: PhotoItem): Boolean {
        val community = PublishViewModelProvider.getCommunity()
        if (photo.isVideo) {
            // Large videos are transcoded before uploading
            if (photo.item.size > 20 * 1024 * 1024 && photo.item.size > PublishViewModelProvider.getCommunity().video_size * 1024 / 2) {
                val path = UriPathResolver.getPathFromUri(context , photo.uri )
                // When the uri resolves to an openable path, that file is read directly. Otherwise
                // the content is first copied to a fixed temp file, and if the copy fails the
                // video is not transcoded.
                val exists = path != null && File(path).canOpen()
                val file =
                    if (exists) File(path!!) else File(
                        FileDirs.getTempDir() + "inner_video.mp4"
                    )
                if (exists || FileUtils.copyUriToFile(
                        context , photo.uri ,
                        file
                    )
                ) {
                    val saveVideoPath = (FileDirs.getCompressDir()
                            + System.currentTimeMillis() + ".mp4")
                    val compressed: Boolean = VideoCompressUtil.compressVideo(
                        file.absolutePath,
                        saveVideoPath,
                        20,
                        1280
                    ) {
            // Transcoding progress goes into this item's entry of the shared progress map.
            progress -> reportCompressProgress(photo, progress)
                    }

                    // A failed transcode keeps the original uri, so the uncompressed video is
                    // still uploaded.
                    if (compressed) {
                        photo.uri = Uri.fromFile(File(saveVideoPath))
                    }

                }
            }
            // Without a cover, the first frame of the video is used
            var coverUri = photo.coverUri
            if (coverUri == null) {
                val frame = VideoMetaUtils.getFirstFrame(context, photo.uri)
                coverUri = if (frame != null) Uri.fromFile(frame) else null
            }
            // The item fails when it has no cover and no first frame can be extracted.
            if (coverUri == null) {
                return false
            }
            // The cover is compressed with the photo size limit and a 4000 bound. The video branch
            // returns from here, so it skips the final progress update to 100 at the end of the
            // method.
            val targetCover = compressImage(coverUri, community.photo_size, 4000f)
            if (isValidFile(targetCover)) {
                photo.thumbnailFile = Uri.fromFile(targetCover)
                return true
            }
            return false
        } else {
            val targetPhoto =
                compressImage(photo.uri, community.photo_size, 4000f)
            // Half of this item's progress is counted once the HD compression returns, before its
            // output is checked.
            uploadProgressMap[photo.uri] = 50
            updateProgress()
            if (!isValidFile(targetPhoto)) {
                return false
            }
            photo.hDFile = Uri.fromFile(targetPhoto)
            ImageUtils.getImageSize(photo.hDFile)?.let { imageSize ->
                photo.hdWidth = imageSize.first
                photo.hdHeight = imageSize.second
            } ?: return false
            // If either side is at or under the limit, the thumbnail keeps the 4000 bound; only
            // images larger than the limit on both sides are scaled down to it. In both cases a
            // failed thumbnail falls back to the HD file, so thumbnailFile is set from here on.
            if (photo.width <= community.thumbnail_with_limit ||
                photo.height <= community.thumbnail_with_limit
            ) {

                val targetThumbnail = compressImage(
                    photo.uri ,
                    community.thumbnail_size, 4000f
                )
                if (targetThumbnail != null && targetThumbnail.exists() && targetThumbnail.length() > 0) {
                    photo.thumbnailFile = Uri.fromFile(targetThumbnail)
                }else{
                    photo.thumbnailFile = photo.hDFile
                }
            } else {
                val targetThumbnail = compressImage(
                    photo.uri,
                    community.thumbnail_size,
                    community.thumbnail_with_limit.toFloat()
                )
                if (targetThumbnail != null && targetThumbnail.exists() && targetThumbnail.length() > 0) {
                    photo.thumbnailFile = Uri.fromFile(targetThumbnail)
                }else{
                    photo.thumbnailFile = photo.hDFile
                }

            }

            // The thumbnail size is measured on the file actually chosen, which may be the HD
            // copy.
            ImageUtils.getImageSize(photo.thumbnailFile)?.let { imageSize ->
                photo.thumbnailWidth = imageSize.first
                photo.thumbnailHeight = imageSize.second
            } ?: return false
        }
        // Only photos reach this point; it marks the item as done in the progress map.
        uploadProgressMap[photo.uri] = 100
        updateProgress()
        return true
    }

    /**
     * Returns the compressed file, or null for a null uri, a missing or empty output, or any
     * exception, which the catch below swallows. The quality argument is used as both the maximum
     * width and the maximum height, and size is passed as the size limit in kilobytes. The work
     * runs on the IO dispatcher.
     */
    private suspend fun compressImage(
        uri: Uri?,
        size: Int,
        quality: Float
    ): File? {
        uri ?: return null
        return withContext(Dispatchers.IO) {
            try {
                val startTime = System.currentTimeMillis()
                // Adding a random part from 0 to 99 to the timestamp makes name clashes between
                // concurrent compressions less likely.
                val fileName = "crop_" + Random().nextInt(100) + "_" + System.currentTimeMillis()
                val compressor: ImageCompressor = ImageCompressor.Builder()
                    .maxWidth(quality)
                    .maxHeight(quality)
                    .maxSizeKb(size)
                    .fileName(fileName)
                    .outputDir(FileDirs.getCompressDir()).build()
                val compressedFile = compressor.compress( AppContextHolder.getContext() , FileUtils.fromUri(uri, AppContextHolder.getContext().contentResolver) )
                Log.e(
                    "circleTest",
                    "compressPhoto time = " + (System.currentTimeMillis() - startTime) + "  " + uri.toString()
                )
                if (isValidFile(compressedFile)) {
                    return@withContext compressedFile
                }
            } catch (e: Exception) {
            }
            null
        }
    }


    /**
     * The callback value is read as a fraction, so 0.42 is stored as 42 for this item.
     */
    private fun reportCompressProgress(photo: PhotoItem, progress: Float) {
        uploadProgressMap[photo.uri] = (progress * 100).toInt()
        updateProgress()
    }


    /**
     * Turns the prepared items into upload entries, in order. A video adds two entries, its cover
     * first and then the video, both named from the same index; a photo adds only its HD file. The
     * !! depend on every prepareMedia call having succeeded, since that is what sets thumbnailFile
     * or hDFile.
     */
    private fun buildUploadItemList(photos: List<PhotoItem>): List<MediaItem> {
        val uploadItemList = ArrayList<MediaItem>()

        photos.forEachIndexed { index, photo ->
            if (photo.isVideo) {
                uploadItemList.add(
                    MediaItem(
                        photo.uri.toString(),
                        photo.thumbnailFile!!,
                        true,
                        buildFileName(index, photo.thumbnailFile, false, false)
                    )
                )
                uploadItemList.add(
                    MediaItem(
                        photo.uri.toString(),
                        photo.uri,
                        false,
                        buildFileName(index, photo.uri, true, false)
                    )
                )
            } else {
                uploadItemList.add(
                    MediaItem(
                        photo.uri.toString(),
                        photo.hDFile!!,
                        false,
                        buildFileName(index, photo.hDFile, false, false)
                    )
                )
            }
        }
        return uploadItemList
    }

    /**
     * Names an entry by its index plus the extension of the file behind uri; for example, index 2
     * with a path ending in .jpg gives 2.jpg. When the path cannot be resolved, the flags choose
     * the extension, and video wins over gif. The callers shown always pass false for isGif.
     */
    private fun buildFileName(
        index: Int,
        uri: Uri?,
        isVideo: Boolean,
        isGif: Boolean
    ): String {
        var extension = ""
        var fileName = index.toString()
        val imagePath = UriPathResolver.getPathFromUri(AppContextHolder.getContext(), uri)
        if (!imagePath.isNullOrEmpty()) {
            // The extension starts at the last dot in the path. For example, /x/3.jpg
            // gives ".jpg".
            extension =
                imagePath.substring(imagePath.lastIndexOf("."), imagePath.length)
        } else {
            extension = if (isVideo) ".mp4" else if (isGif) ".gif" else ".jpeg"
        }
        fileName += extension
        return fileName
    }
    private fun isValidFile(file: File?) : Boolean{
        return file != null && file.exists() && file.length() > 0
    }
    /**
     * Starts a new publish run and cancels any earlier one. Filtering and compression run in
     * parallel inside one coroutine. The upload callbacks carry on after that coroutine's body
     * ends, and a completed upload ends in postMoment.
     */
    fun startUpload(
        isVideo: Boolean,
        content: String?,
        photos: List<PhotoItem>,
    ) {

        uploadJob?.cancel()
        uploadProgressMap.clear()
         request = PublishRequest(isVideo, content, photos)

        uploadJob = viewModelScope.launch {
            try {
                var progress = 0
                val startTime = System.currentTimeMillis()
                var filteredContent = content
                val compressJobs = ArrayList<Deferred<Boolean>>()
                val filterJobs = ArrayList<Deferred<String>>()

                postResultFlow.tryEmit(ApiResult())

                // The text is checked while the media is compressed
                if (!content.isNullOrEmpty()) {
                    // Turns the callback-based filter into a Deferred. The string handed back by
                    // the callback, not the original, becomes the posted text. Null or empty
                    // content skips the filter and is posted as given.
                    filterJobs.add(async {
                        suspendCancellableCoroutine<String> { cont ->
                            SensitiveWordFilter.getInstance().filterSensitiveWords(content, object : SensitiveWordFilter.FilterCallback {
                                override fun onFilterResult(hasSensitiveWords: Boolean, content: String) {
                                    cont.resume(content) { }
                                }
                            })
                        }
                    })
                }
                // Each item is registered at 0 before any job starts, so updateProgress divides by
                // the full item count from the first report on.
                photos.forEach { photo ->
                    uploadProgressMap[photo.uri] = 0
                }
                // All the jobs start before any await below, so the waits overlap and take as long
                // as the slowest job.
                photos.forEach { photo ->
                    compressJobs.add(async { prepareMedia(AppContextHolder.getContext(), photo) })
                }
                if (filterJobs.isNotEmpty()) {
                    filteredContent = filterJobs.getOrNull(0)?.await()
                }
                val compressResults = ArrayList<Boolean>()
                for (job in compressJobs) {
                    compressResults.add(job.await())
                }
                // Compression is treated as complete at this point, even for items that reported
                // no progress, so the bar jumps to 30.
                progress = 30
                progressFlow.emit(progress)

                // A single failed item fails the whole run with code -100, and nothing is
                // uploaded.
                if (compressResults.all { it }) {
                    Log.e( "circleTest", "压缩耗时-->" + (System.currentTimeMillis() - startTime) )

                    uploader = CloudUploader(viewModelScope)
                    uploader?.upload(
                        AppContextHolder.getContext(),
                        isVideo,
                        buildUploadItemList(photos),
                        object : MediaCallback {
                            override fun onItemsLoaded(list: List<MediaItem>, keyStr: String) {
                                if (uploadJob != null) {
                                    // The first item's picker entry supplies the width and height
                                    // sent as coverRatio, and for a video its duration and size.
                                    // It is passed for photo posts too, because postMoment always
                                    // reads its width and height.
                                    val item = photos[0].item
                                    item.width = photos[0].width
                                    item.height = photos[0].height
                                    postMoment(isVideo, filteredContent, keyStr, null, item)
                                }
                                Log.e("circleTest", "onUploadSuccess $list")
                            }

                            // Uploading covers the progress from 30% on
                            override fun onPageChanged(percent: Int) {
                                if (uploadJob != null) {
                                    // Upload percent maps onto 30 to 99. For example, 50 gives
                                    // 64.5, shown as 64, and 100 gives 99; only a successful
                                    // postMoment emits 100.
                                    progress = (percent * 0.69 + 30).toInt()
                                    progressFlow.tryEmit(100.coerceAtMost(progress))
                                }
                                Log.e("circleTest", "onUploadProgress $percent")
                            }

                            // Clearing uploadJob after the emit turns any later callback from this
                            // upload into a no-op.
                            override fun onItemUpdated(error: String, code: Int) {
                                Log.e("circleTest", "onUploadFail $error")
                                if (uploadJob != null) {
                                    uploadResultFlow.tryEmit(ApiResult.failureWithCode(error, code))
                                }
                                uploadJob = null
                            }
                        })
                } else {
                    uploadResultFlow.emit(
                        ApiResult.failureWithCode(ResUtils.getString(R.string.circle_upload_fail), -100)
                    )
                    uploadJob = null
                }
            } catch (e: Exception) {
                // Clears the reference only if it still points at this coroutine. When a newer
                // startUpload cancelled this one, uploadJob already holds the new job and must
                // stay set.
                if (uploadJob === coroutineContext[Job]) uploadJob = null
                Log.e("circleTest", "Exception-->$e")
                // Cancellation, whether from cancelUpload or a newer run, ends without a failure
                // result; any other exception reports code -100.
                if (e !is CancellationException) {
                    uploadResultFlow.tryEmit(
                        ApiResult.failureWithCode(ResUtils.getString(R.string.circle_upload_fail), -100)
                    )
                }
                uploader?.cancelAll()
            }
        }
    }


    /**
     * Submits the post with the upload key; shares also call it directly and pass shareSource.
     * videoItem and keyStr must be non-null for every post, and for a video its duration and size
     * are sent as well. A width of 1080 and a height of 1920 give a coverRatio of 1080*1920.
     */
    fun postMoment(
        isVideo: Boolean ,
        content: String? ,
        keyStr: String? ,
        shareSource : String? ,
        videoItem: Item? ) {

        viewModelScope.launch {

            val params = HashMap<String ,Any>()
              params["action"] = "Moment.addMoment"
              params["uid"] = UserSession.getUid()
              params["token"] = UserSession.getToken()
              params["type"] = if(isVideo) 2 else 1
              topicState.value?.let {
                  params["topicId"] = it.id
              }
              if(isVideo){
                  params["videoDuration"] = videoItem?.duration!!
                  params["videoSize"] = videoItem.size
              }
              params["keyStr"] = keyStr!!
              params["coverRatio"] = "${videoItem?.width!!}*${videoItem.height}"

            if (content != null) {
                params["content"] = content
            }

            val result  = NetworkViewModel.fetch<PostResult>( GlobalConfig.serverIndexUrl , HttpRequests.HttpMethod.POST , params ,PostResult::class.java )

                 // A share only shows a toast on failure and leaves uploadResultFlow alone; a
                 // normal post passes the raw result to uploadResultFlow in both cases.
                 if( !shareSource.isNullOrEmpty() ){
                     if (!result.error.message.isNullOrEmpty())
                         ToastUtil.show( AppContextHolder.getContext() , UserSession.getString(R.string.share_fail) )
                 }else{
                     uploadResultFlow.tryEmit( result )
                 }
                // An empty error message counts as success. Success ends a normal post at 100, or
                // a share with a toast, and in both cases notifies the collectors of
                // unitEventsFlow. On failure, progress is set to -1 and the server message is
                // shown.
                if (result.error.message.isNullOrEmpty()) {
                    if(!shareSource.isNullOrEmpty())
                    ToastUtil.show(AppContextHolder.getContext(), UserSession.getString(R.string.share_success))
                    else{
                        progressFlow.tryEmit(100)
                    }
                    unitEvents.emit(Unit)
                } else {
                    progressFlow.tryEmit(-1)
                    ToastUtil.show(AppContextHolder.getContext(), result.error.message)
                }
                uploadJob = null
        }
    }


    /**
     * Clearing uploadJob as well as cancelling it makes pending uploader callbacks skip their
     * emits. The cancelled coroutine's catch block then sees a CancellationException and emits no
     * failure.
     */
    fun cancelUpload() {
        uploadJob?.cancel()
        uploadJob = null
        uploader?.cancelAll()
        uploader = null
    }

    /**
     * Keeps the topic only when the call succeeds, returns data and the topic's status is 1.
     * Otherwise topicState keeps its previous value, and a failed call shows its error.
     */
    fun loadTopicState(topicId: String) {
        viewModelScope.launch {
            val callResult = repository.getTopicInfo(topicId)
            if (callResult.isSuccess()) {
                val data =
                    callResult.getOrNull()?.data ?: return@launch
                if (data.status != 1) {
                    return@launch
                }
                topicState.value =
                    MomentItemState.MomentTopic(topicId, data.icon, data.name)
            } else {
                callResult.showError()
            }
        }
    }
}
