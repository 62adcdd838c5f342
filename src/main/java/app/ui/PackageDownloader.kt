/*
 * Keeps a zipped resource package in the download directory and reloads the renderer once it
 * arrives. ensurePackageDownloaded reports whether the file v1 exists. If it doesn't, it clears
 * the directory and starts a download of v1.zip with five retries. PackageDownloadCallback then
 * unzips the archive into the same directory, deletes it and reloads FuRenderer.
 * startBackgroundCheck runs this check on the IO dispatcher, but only when the global config value
 * is 0.
 */
package app.ui

import app.callback.DownloadCallback
import app.context.AppContextHolder
import app.ab.GlobalConfigHelper
import digest.FuRenderer
import app.download2.DownloadInfo
import app.download2.DownloadListener
import app.download2.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.StorageUtils
import app.zip.ZipUtils
import java.io.File

object PackageDownloader {
    /**
     * 检查路径文件是否下载完成，否则自动下载文件
     * @return 文件是否存在
     */
    fun ensurePackageDownloaded(beautyPackage: FUResourceItemBean?): Boolean {
        val url = beautyPackage?.list?.v?.url
        if (url.isNullOrEmpty()) {
            return false
        }
        val fileName = "v1"
        val file = File(StorageUtils.getDownloadDir(), fileName)
        if (file.exists()) {
            return true
        }
        // Everything in the download directory is deleted before the download starts, including
        // partial or older files.
        File(StorageUtils.getDownloadDir()).listFiles()?.forEach {
            it?.delete()
        }
        // 开始下载
        DownloadTask
            .create(url, DownloadCallback<File>(url), File(StorageUtils.getDownloadDir()).path, "$fileName.zip", url)
            .prepare()
            .setRetryCount(5)
            .setListener(PackageDownloadCallback(url))
            .start()
        return false
    }

    fun startBackgroundCheck() {
        GlobalScope.launch(Dispatchers.IO) {
            if (GlobalConfigHelper.getConfigValue() == 0) {
                val configureResult = GlobalConfigHelper.getConfigFlow().value
                ensurePackageDownloaded(configureResult.faceUnity)
            }
        }
    }

    class PackageDownloadCallback(tag: String) : DownloadListener(tag) {
        /**
         * A failed unzip returns without reloading, and the zip is deleted in either case.
         */
        override fun onFinish(f: File, progress: DownloadInfo) {
            try {
                ZipUtils.unzip(f.path, File(StorageUtils.getDownloadDir()).path)
            } catch (e: Exception) {
                return
            } finally {
                f.delete()
            }
            FuRenderer.reload(AppContextHolder.getContext())
        }
    }
}
