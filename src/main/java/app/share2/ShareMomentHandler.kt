/*
 * Handles share actions for one moment. It builds a link from the configured template using the
 * moment id, language and registration region. Each target appends its own channel number, passes
 * the link to ShareHelper and records the share through SearchHistoryStore. Construction starts an
 * async load of the moment's image, which is watermarked on a background thread and saved as a
 * JPEG for Instagram. The helper is detached when the activity is destroyed.
 */
package app.share2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config.GlobalConfig
import app.download.ThreadPools
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.image2.LoadListenerAdapter
import app.comment.ui2.SearchHistoryStore
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.sharefriends.ShareHelper
import app.sharefriends.ShareItem
import app.util.FileDirs
import app.util.UserManager
import app.util.WatermarkUtils
import com.km.solrivo.R
import java.io.File
import java.io.FileOutputStream

/**
 * 动态分享处理器
 */
class ShareMomentHandler(
    val activity: FragmentActivity,
    private val shareBean: SearchItem,
    private val shareType: Int
) : ShareItem.ShareAction {
    /**
     * Every "#MID#" in the template becomes the moment id; the pattern has no special characters,
     * so it matches literally.
     */
    private var shareUrl: String = GlobalConfig.shareDynamicUrl.replace(Regex("#MID#"), shareBean.momentId)
    private val shareHelper: ShareHelper = ShareHelper(activity, null)
    private var watermarkFile: File? = null

    init {
        // Starting the watermark work here gives it time to finish before the user picks
        // Instagram.
        loadWatermark()
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Detaching on ON_DESTROY ends the helper's use along with the activity.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    shareHelper.detach()
                }
            }
        })
        // Runs after the property initializer above. Language and region are joined with "&", as
        // is the channel each share method adds later.
        shareUrl = "${shareUrl}&lang=${LanguageManager.currentLanguage.toLanguageTag()}&reg_region=${UserManager.getInstance().currentUser.regRegion}"
    }

    private fun loadWatermark() {
        ImageLoader.getInstance().loadAsync(
            ImageRequest.Builder().setUrl(shareBean.imageUrl).setDontAnimate(true).build(),
            object : LoadListenerAdapter() {
                override fun onLoadSucceeded(bitmap: Bitmap, imageUrl: String?) {
                    // Drawing, decoding the watermark resource and compressing run on a short-task
                    // pool, off the loader's callback.
                    ThreadPools.getInstance().executeShort {
                        val bmp = WatermarkUtils.drawWatermark(
                            bitmap,
                            BitmapFactory.decodeResource(activity.resources, R.drawable.watermark)
                        )
                        val shareDir = File(FileDirs.getShareDir())
                        if (!shareDir.exists()) {
                            shareDir.mkdirs()
                        }
                        // The file name is fixed, so each load overwrites the previous file.
                        val file = File(FileDirs.getShareDir(), "watermark.jpg")
                        // watermarkFile is set only when a bitmap was produced and compress
                        // reported success; use closes the stream in either case.
                        if (bmp != null && FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }) {
                            watermarkFile = file
                        }
                        // Only the watermarked copy is recycled; the bitmap from the loader is
                        // left as is.
                        bmp?.recycle()
                    }
                }
            })
    }

    override fun onShare2() {
    }

    override fun onCopyLink() {
        // Channel numbers per target: 7 copy link, 4 Messenger, 8 Twitter, 3 Facebook, 2 Line, 1
        // Instagram. The same number is logged with the moment id.
        shareHelper.copyToClipboard("${shareUrl}&channel=7")
        SearchHistoryStore.launchShareMoment(shareBean.momentId, 7, shareType)
    }

    override fun onShare6() {
    }

    override fun onShare7() {
    }

    override fun onEncore() {
    }

    override fun onShare3() {
    }

    override fun onMessenger() {
        shareHelper.shareToMessenger("${shareUrl}&channel=4")
        SearchHistoryStore.launchShareMoment(shareBean.momentId, 4, shareType)
    }

    override fun onTwitter() {
        shareHelper.shareToTwitter("${shareUrl}&channel=8")
        SearchHistoryStore.launchShareMoment(shareBean.momentId, 8, shareType)
    }

    override fun onFacebook() {
        val url = "${shareUrl}&channel=3"
        shareHelper.shareLinkWithHashtags(shareBean.content, "", url, null, 1, "")
        SearchHistoryStore.launchShareMoment(shareBean.momentId, 3, shareType)
    }

    override fun onShare12() {
    }

    override fun onLine() {
        shareHelper.shareToLine(shareBean.content + "\r\n" + shareUrl + "&channel=2")
        SearchHistoryStore.launchShareMoment(shareBean.momentId, 2, shareType)
    }

    override fun onWhatsapp() {
    }

    override fun onInstagram() {
        // 水印图还没生成时重新加载
        watermarkFile?.let {
            shareHelper.shareToInstagram(it.absolutePath)
            SearchHistoryStore.launchShareMoment(shareBean.momentId, 1, shareType)
        } ?: run {
            loadWatermark()
        }
    }

}
