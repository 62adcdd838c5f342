/*
 * Prepares a web page for sharing to social apps from an optional WebShareItem. At construction it
 * builds one share link carrying the user's registration and login regions, starts saving the
 * share image as a local JPEG, and detaches the ShareHelper when the activity is destroyed. Each
 * channel callback then appends its own channel number to that link and passes it to ShareHelper.
 * Instagram also needs the saved image, so it waits until the background write has finished.
 */
package app.setup

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.download.ThreadPools
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.image2.LoadListenerAdapter
import app.sharefriends.ShareHelper
import app.sharefriends.ShareItem
import toast.ToastUtil
import app.util.FileDirs
import app.util.UserManager
import com.km.core.base.BasicActivity
import com.km.core.model.ShareWebItem
import com.km.core.share.ShareWebToFriendsDialog
import com.km.solrivo.R
import com.quavovo.solrivo.model.WebShareItem
import java.io.File
import java.io.FileOutputStream

class ShareWebPresenter(
    private val activity: BasicActivity, private val shareItem: WebShareItem?
) : ShareItem.ShareAction {

    private val shareHelper: ShareHelper
    private var shareUrl: String?
    private val shareContent: String?
    private var coverFile: File? = null
    /**
     * Becomes true on a background thread only after the cover JPEG is fully written; onInstagram
     * checks it before sharing the file.
     */
    private var coverReady = false

    init {
        shareUrl = shareItem?.share_url
        shareContent = shareItem?.share_content
        shareHelper = ShareHelper(activity, null)

        shareItem?.share_image?.let { imageUrl ->
            loadCoverImage(imageUrl)
        }

        // Detaches the helper on ON_DESTROY so sharing stops being tied to a destroyed activity.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    shareHelper.detach()
                }
            }
        })

        // Append the user's registration and login regions to the share link
        val regin = UserManager.getInstance().getCurrentUser().regRegion
        val loginRegin = UserManager.getInstance().getCurrentUser().loginRegion
        // This runs once, so every channel link has the form
        // "<share_url>&reg_region=<reg>&login_region=<login>&channel=<n>", with the channel added
        // later by each callback.
        shareUrl += "&reg_region=$regin&login_region=$loginRegin"
    }

    // Downloads the share image and stores it as a local JPEG for image-based sharing
    private fun loadCoverImage(imageUrl: String) {
        val request = ImageRequest.Builder().setUrl(imageUrl).setDontAnimate(true).build()
        ImageLoader.getInstance().loadAsync(request, object : LoadListenerAdapter() {
            override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                // The compress and file write run on a pool thread instead of the load callback's
                // thread.
                ThreadPools.getInstance().executeShort {
                    try {
                        val dir = File(FileDirs.getRootStorage())
                        if (!dir.exists()) dir.mkdirs()
                        // The file name is fixed, so each load overwrites the same file under the
                        // root storage directory.
                        val file = File(FileDirs.getRootStorage(), "share_live_cover.jpg")
                        coverFile = file
                        FileOutputStream(file).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                        }
                        // The bitmap is recycled once its bytes are on disk and cannot be drawn
                        // afterwards.
                        bitmap.recycle()
                        // This is reached only when the write succeeded.
                        coverReady = true
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    override fun onInstagram() {
        // Until the cover is saved, Instagram sharing only shows a toast asking the user to wait.
        if (coverReady) {
            shareHelper.shareToInstagram(coverFile?.absolutePath)
            val url = "${shareContent}\r\n$shareUrl&channel=1"
            // Instagram gets only the image, so the text and link are copied for the user to
            // paste.
            shareHelper.copyToClipboard(url)
        } else {
            ToastUtil.show(activity, R.string.share_pic_downloading)
        }
    }

    override fun onLine() {
        val url = "${shareContent}\r\n$shareUrl&channel=2"
        shareHelper.shareToLine(url)
    }

    override fun onFacebook() {
        // Facebook takes the text as a separate quote, so the URL is passed alone.
        val url = "${shareUrl}&channel=3"
        shareHelper.shareWithQuote(shareContent, url)
    }

    override fun onMessenger() {
        val url = "${shareContent}\r\n$shareUrl&channel=4"
        shareHelper.shareToMessenger(url)
    }

    override fun onCopyLink() {
        val url = "${shareContent}\r\n$shareUrl&channel=7"
        shareHelper.copyToClipboard(url)
    }

    /**
     * These channels do nothing when chosen.
     */
    override fun onWhatsapp() {}

    override fun onShare2() {}

    override fun onEncore() {
        // Opens the in-app friends dialog with shareInsideUrl rather than the external link.
        // Nothing happens when no share item was given.
        shareItem?.let {
            ShareWebToFriendsDialog().showDialog(
                activity.supportFragmentManager, ShareWebItem(
                    it.shareInsideUrl, it.share_title, it.share_content, it.share_image
                )
            )
        }
    }

    override fun onTwitter() {
        val url = "${shareContent}\r\n$shareUrl&channel=8"
        shareHelper.shareToTwitter(url)
    }

    override fun onShare3() {}

    override fun onShare6() {}

    override fun onShare7() {}

    override fun onShare12() {}
}
