/*
 * Buffers log lines in a map, writes them to one cache file on a background executor and uploads
 * that file as a multipart form. A HandlerThread drives the timing: a message every 5 seconds
 * flushes the buffer, and upload retries are posted as delayed messages while a write is still
 * running. The flags isWriteLogRunning and isLogUploading are shared by the handler thread, the
 * write executor and the Rx threads, and they decide whether a flush, write or upload may start.
 * After a successful upload the file is deleted; after a failure it is kept.
 */
package app.log

import android.os.Handler
import android.os.HandlerThread
import session.UserSession
import com.quavovo.solrivo.App
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.util.ConcurrentModificationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class LogUploader private constructor() {

    // 线程间交互的变量
    private val writeExecutor = Executors.newSingleThreadExecutor()

    /**
     * Distinct message codes that tell the callback whether to flush or to retry an upload.
     */
    private val flushMsgWhat = 100
    private val uploadMsgWhat = 101
    private var disposable: Disposable? = null
    private var isLogUploading: Boolean = false
    private var lastFlushTime: Long = 0
    private var isWriteLogRunning = false
    private val logMap: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * The flush message re-posts itself every 5 s and skips the flush while an upload is running;
     * the upload message polls every 500 ms until no write is running. Returning true marks the
     * message as handled.
     */
    private val callback = Handler.Callback { msg ->
        try {
            when (msg.what) {
                flushMsgWhat -> { // flush
                    if (!isLogUploading) {
                        flushLog()
                    }
                    mHandler?.sendEmptyMessageDelayed(flushMsgWhat, 5000)
                }

                uploadMsgWhat -> {
                    if (isWriteLogRunning) {
                        mHandler?.sendEmptyMessageDelayed(uploadMsgWhat, 500)
                    } else {
                        uploadLogFiles(true)
                    }
                }
            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
        true
    }
    private var mThread: HandlerThread? = null
    private var mHandler: Handler? = null
    private var bInit = false

    init {
        val thread = HandlerThread(LogUploader::class.java.simpleName)
        mThread = thread
        // The looper exists only once the thread has started, so start() must come before the
        // Handler is built.
        thread.start()
        mThread?.let {
            mHandler = Handler(it.looper, callback)
        }
        // 每5秒把缓存的日志写入文件
        mHandler?.sendEmptyMessageDelayed(flushMsgWhat, 5000)
        bInit = true
    }

    /**
     * Queues every value not equal to "1" and empties the map, e.g. {a: "x", b: "1"} writes just
     * "x". Returns true whenever the map had entries and no write was running, even if nothing was
     * queued.
     */
    private fun flushLog(): Boolean {
        return if (logMap.size > 0 && !isWriteLogRunning) {
            val logList = ArrayList<String>()
            for (entry: Map.Entry<String, String> in logMap.entries) {
                if (entry.value != "1") {
                    logList.add(entry.value)
                    logMap.put(entry.key, "1")
                }
            }
            logMap.clear()
            writeLogToFile(logList)
            true
        } else {
            false
        }
    }

    private fun writeLogToFile(list: List<String>) {
        if (writeExecutor != null && list.isNotEmpty() && !isWriteLogRunning) {
            // Set before submitting so the handler thread sees a write in progress at once; the
            // finally block clears it even after an IOException.
            isWriteLogRunning = true
            writeExecutor.execute {
                try {
                    val logFile = File(filePath)
                    if (!logFile.exists()) {
                        logFile.createNewFile()
                    }
                    // Opened in append mode, so each flush adds lines after earlier ones until the
                    // file is deleted.
                    val writer: Writer = FileWriter(logFile, true)

                    writer.use {
                        for (log in list) {
                            writer.write(log)
                            writer.write(System.lineSeparator())
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    isWriteLogRunning = false
                }
            }
        }
    }

    private val filePath: String
        get() {
            // The cache directory is created on demand before the fixed file name is returned.
            val path =
                App.getInstance().cacheDir.absolutePath + "/"
            val dest = File(path)
            if (!dest.exists()) {
                dest.mkdirs()
            }
            return path + "gty_logs.log"
        }

    /**
     * 上传整个日志文件
     */
    private fun uploadFile1(): String? {
        var content: String? = null
        val logFile = File(filePath)
        if (!logFile.exists()) return null
        // A null token makes token!! throw, and the catch passes the exception on, so the log
        // file is kept.
        try {
            val uid = UserSession.getUid().toString()
            val token = UserSession.getToken()

            val form = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", logFile.name, logFile.asRequestBody("application/octet-stream".toMediaType()))
            val body: MultipartBody = form.addFormDataPart("uid", uid)
                .addFormDataPart("token", token!!)
                .addFormDataPart("appname", "demoapp")
                .addFormDataPart("business", "agorasdk")
                .build()
            val request: Request = Request.Builder()
                .url("https://logs.example/api/v1/upload/applog")
                .headers(
                    Headers.Builder()
                        .add("uid", uid)
                        .add("token", token)
                        .add("appname", "demoapp")
                        .add("business", "agorasdk")
                        .build()
                )
                .post(body)
                .build()
            val timeout = 10L
            val writeTimeout = 300L
            // A new client per upload: 10 s to connect and up to 300 s to write, since the whole
            // file goes in one request.
            val response = OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build().newCall(request).execute()
            // Non-2xx responses are closed and turned into an IOException carrying the status
            // code, which reaches the Rx error handler.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("HTTP " + response.code)
            }
            val resp: ResponseBody? = response.body
            content = resp?.string()
        } catch (e: Exception) {
            throw e
        }
        return content
    }

    fun deleteFile() {
        val ff = File(filePath)
        if (ff.exists()) {
            ff.delete()
        }
    }


    /**
     * checkTime lets handler retries through even though isLogUploading is already set; a fresh
     * call with false returns while an upload runs. Pending lines are flushed first and the upload
     * is retried after 100 ms; the file is sent when flushLog has nothing to flush.
     */
    fun uploadLogFiles(checkTime: Boolean) {
        try {
            if (!isLogUploading || checkTime) {
                isLogUploading = true
                if (isWriteLogRunning) {
                    mHandler?.sendEmptyMessageDelayed(uploadMsgWhat, 500) // 延时500ms,等待写线程关闭
                } else {
                    if (flushLog()) {
                        if (isWriteLogRunning) {
                            mHandler?.sendEmptyMessageDelayed(uploadMsgWhat, 100) // 延时100ms,等待写线程关闭
                        }
                    } else {
                        disposable = Observable.create<String> { emitter ->
                            val fileContent: String? = uploadFile1()
                            if (!fileContent.isNullOrEmpty()) {
                                emitter.onNext(fileContent)
                            } else {
                                // An empty or null body is replaced by a placeholder, so the
                                // success path, and with it clear(), still runs.
                                emitter.onNext("Noting !")
                            }
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { fileContent -> clear() },
                                { t ->
                                    disposable = null
                                    // On failure the flags reset and the file stays for a later
                                    // attempt.
                                    isLogUploading = false
                                }
                            )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread after a successful upload: drops the subscription, deletes the
     * uploaded file and resets the upload state and buffer.
     */
    private fun clear() {
        try {
            disposable?.dispose()
            disposable = null
            deleteFile()
            isLogUploading = false
            lastFlushTime = 0L
            logMap.clear()
        } catch (e: ConcurrentModificationException) {
        }
    }

    companion object {

        /**
         * Created on first access under lazy's default synchronization, which also starts the
         * handler thread.
         */
        val instance: LogUploader? by lazy { LogUploader() }

    }

}
