/*
 * Uploads a batch of media items to Tencent Cloud Object Storage (COS) and reports progress and
 * outcome through a MediaCallback. upload drops items this instance has already uploaded and
 * fetches temporary upload keys from the server. It then builds a COS transfer manager and starts
 * one concurrent upload per item, each turning the SDK's listeners into a suspend call. Per-item
 * percentages live in a shared map guarded by synchronizing on it, and are averaged on every
 * progress event. Coroutines run in the given scope or, without one, in a lazily created main
 * scope that cancelAll cancels.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.util.Log
import app.config.GlobalConfig
import app.http2.ApiResult
import app.http2.HttpRequests
import app.network.NetworkViewModel
import app.navigation.getString
import session.UserSession
import com.km.core.R
import com.km.core.model.QCloudToken
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CancellationException

// 腾讯云上传管理器
class CloudUploader(private val scope: CoroutineScope?) {

    /**
     * Replaced on each upload call, so progress and results go to the latest caller's callback.
     */
    private var callback: MediaCallback? = null
    /**
     * Items that finished successfully; filterNewFiles removes them from later batches by
     * MediaItem equality.
     */
    private val uploadedFiles = ArrayList<MediaItem>()
    // 默认作用域：用于无外部作用域的任务取消管理
    private val defaultScope by lazy { MainScope() }
    /**
     * Percent done (0 to 100) per item URI, written by the SDK progress listener and read by
     * reportProgress, so every access synchronizes on the map.
     */
    private val progressMap = HashMap<Uri, Int>()

    private fun getScope(): CoroutineScope {
        return defaultScope
    }

    /**
     * Prefers the constructor scope, so cancelAll cancels whichever scope this returns, including
     * any other work running in a caller's scope.
     */
    private fun getScopeOrDefault(): CoroutineScope {
        return scope ?: getScope()
    }

    /**
     * Copies the input, then removes every item equal to one already uploaded; e.g. [a, b, c] with
     * a uploaded gives [b, c].
     */
    private fun filterNewFiles(items: List<MediaItem>): List<MediaItem> {
        val result = ArrayList<MediaItem>()
        result.addAll(items)
        result.removeAll(uploadedFiles)
        return result
    }

    /**
     * Requests temporary COS keys with type 2 for video and 1 otherwise, and rcNum set to count.
     * upload treats a non-empty error message in the result as failure.
     */
    private suspend fun requestUploadKeys(type: Int, count: Int): ApiResult<QCloudToken> {
        val params = HashMap<String, Any>()
        params["action"] = "Moment.getUploadKeys"
        params["uid"] = UserSession.getUid()
        params["token"] = UserSession.getToken()
        params["type"] = type
        params["rcNum"] = count
        val url = GlobalConfig.serverIndexUrl
        return NetworkViewModel.fetch(url, HttpRequests.HttpMethod.GET, params, QCloudToken::class.java)
    }

    /**
     * Sums each item's percent divided by the item count, using integer division, so two items at
     * 50 and 51 give 25 + 25 = 50. minOf caps the reported value at 100.
     */
    private fun reportProgress() {
        getScopeOrDefault().launch {
            var total = 0
            synchronized(progressMap) {
                val count = progressMap.size
                for (entry in progressMap) {
                    total += entry.value / count
                }
            }
            Log.e("QCloudUploader", "mProgress--$total")
            callback?.onPageChanged(minOf(100, total))
        }
    }

    /**
     * Suspends until the result listener resumes with a success or failure UploadResult. If the
     * coroutine is cancelled first, the SDK task is cancelled.
     */
    private suspend fun uploadOne(item: MediaItem, manager: TransferManager, request: PutObjectRequest): UploadResult {
        return suspendCancellableCoroutine { continuation ->
            val uploadTask: COSXMLUploadTask = manager.upload(request, null)
            // Set by either result callback so that cancellation arriving after completion leaves
            // the finished task alone.
            var isDone = false
            uploadTask.setCosXmlProgressListener(object : CosXmlProgressListener {
                override fun onProgress(complete: Long, target: Long) {
                    Log.e("QCloudUploader", "complete=$complete,target=$target")
                    synchronized(progressMap) {
                        // Stores whole percent, e.g. 300 of 1200 bytes gives 25.
                        progressMap[item.uri] = ((complete.toDouble() / target) * 100).toInt()
                    }
                    reportProgress()
                }
            })
            uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                    isDone = true
                    // The empty lambda is resume's onCancellation handler; nothing needs releasing
                    // if the continuation was already cancelled.
                    continuation.resume(UploadResult(item, false, null, exception, serviceException)) { }
                }

                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    isDone = true
                    continuation.resume(UploadResult(item, true, result, null, null)) { }
                }
            })
            continuation.invokeOnCancellation {
                Log.e("QCloudUploader", "cancel--")
                if (!isDone) {
                    uploadTask.cancel()
                }
            }
        }
    }

    /**
     * Once cancelled, the scope's job stays cancelled, so later launches on it start cancelled and
     * upload on this instance stops doing work.
     */
    fun cancelAll() {
        getScopeOrDefault().cancel()
    }

    /**
     * Error codes sent to onItemUpdated: -101 for empty input, -102 when every item was already
     * uploaded, -104 for unexpected exceptions; key and upload failures carry their own codes.
     */
    fun upload(context: Context, isVideo: Boolean, qCloudfiles: List<MediaItem>, cb: MediaCallback?) {
        this.callback = cb
        if (qCloudfiles.isEmpty()) {
            cb?.onItemUpdated(getString(R.string.circle_upload_fail).format(-101), -101)
            return
        }
        val newFiles = filterNewFiles(qCloudfiles)
        if (newFiles.isEmpty()) {
            cb?.onItemUpdated(getString(R.string.circle_upload_fail).format(-102), -102)
            return
        }
        getScopeOrDefault().launch {
            try {
                // 获取上传凭证
                val type = if (isVideo) 2 else 1
                val count = if (isVideo) 1 else qCloudfiles.size
                val keysResult = requestUploadKeys(type, count)
                val errorMsg = keysResult.error.message
                // A non-empty error message means the key request failed; the server's message and
                // code are passed on and nothing is uploaded.
                if (!errorMsg.isNullOrEmpty()) {
                    cb?.onItemUpdated(errorMsg, keysResult.error.code)
                    return@launch
                }
                val qCloudToken = keysResult.data

                val config = CosXmlServiceConfig.Builder()
                    .setRegion(qCloudToken.tempKeys.region_name)
                    .isHttps(true)
                    .builder()
                val sCredentialProvider = CosCredentialProvider(qCloudToken)

                val cosXmlService = CosXmlService(context, config, sCredentialProvider)
                val transferConfig = TransferConfig.Builder().build()
                val transferManager = TransferManager(cosXmlService, transferConfig)

                // 并发上传
                val deferredList = ArrayList<Deferred<UploadResult>>()
                // Reset before any task starts so the average covers only this batch, with each
                // item starting at 0.
                synchronized(progressMap) {
                    progressMap.clear()
                    // 给MediaItem 一个初始化进度0
                    for (mediaItem in newFiles) {
                        progressMap[mediaItem.uri] = 0
                    }
                }
                for ((index, mediaItem) in newFiles.withIndex()) {
                    // The i-th new file uses the i-th path from the token, so the token must hold
                    // at least as many paths as there are new files.
                    val cosPath = qCloudToken.paths[index].toString()
                    val putObjectRequest = PutObjectRequest(
                        qCloudToken.tempKeys.bucket,
                        cosPath,
                        mediaItem.uri
                    )
                    // Started without waiting, so all uploads run concurrently as children of this
                    // launch.
                    val deferred = async {
                        uploadOne(mediaItem, transferManager, putObjectRequest)
                    }
                    deferredList.add(deferred)
                }

                val results = ArrayList<UploadResult>()
                // Awaiting in order keeps results in newFiles order; the loop ends when the
                // slowest upload finishes.
                for (deferred in deferredList) {
                    results.add(deferred.await())
                }

                // Successful items are recorded even when another item fails, so a retry skips
                // them. errorResult keeps the last failure seen.
                var errorResult: UploadResult? = null
                for (result in results) {
                    if (result.isSuccess) {
                        val localUrl = result.result?.accessUrl ?: ""
                        result.file.completeUrl = localUrl
                        uploadedFiles.add(result.file)
                    } else {
                        errorResult = result
                    }
                }
                if (errorResult != null) {
                    // A client-side exception is reported with the network-error string and its
                    // own code; otherwise the service code is used, or -103 if there is none.
                    if (errorResult.clientException != null) {
                        val clientException = errorResult.clientException!!
                        cb?.onItemUpdated(getString(R.string.circle_upload_net_error).format(clientException.errorCode), clientException.errorCode)
                    } else {
                        val serviceException = errorResult.serviceException
                        val code = serviceException?.errorCode ?: -103
                        cb?.onItemUpdated(getString(R.string.circle_upload_fail).format(code), -103)
                    }
                    return@launch
                }
                val successItems = ArrayList<MediaItem>()
                successItems.addAll(qCloudfiles)
                cb?.onPageChanged(100)
                cb?.onItemsLoaded(successItems, qCloudToken.keyStr)
            } catch (e: Exception) {
                // Cancellation, e.g. from cancelAll, ends silently. Other exceptions, such as a
                // failed key request or SDK setup, report -104.
                if (e !is CancellationException) {
                    cb?.onItemUpdated(getString(R.string.circle_upload_fail).format(-104), -104)
                }
            }
        }
    }

    /**
     * On success result holds the SDK result and both exceptions are null. On failure either
     * exception from onFail may be null.
     */
    class UploadResult(val file: MediaItem, val isSuccess: Boolean, val result: CosXmlResult?, val clientException: CosXmlClientException?, val serviceException: CosXmlServiceException?) {
    }
}
