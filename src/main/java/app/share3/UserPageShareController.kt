/*
 * Builds the share text and link for a user page and hands them to ShareHelper for each share
 * channel the menu offers. The init block fills the uid placeholders in pageUrl, picks the text
 * for your own page or someone else's, and starts an asynchronous head-image load. It then appends
 * language and region parameters to pageUrl. When the image arrives, a QR code of the link is
 * combined with it into a JPEG cover on the main thread, and coverReady tells onInstagram that the
 * file exists. Each share action appends its own channel number to the link and reports that same
 * number.
 */
package app.share3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import session.UserSession
import app.config.GlobalConfig
import app.download.ThreadPools
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.image2.LoadListenerAdapter
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.report.SensorsTracker
import app.sharefriends.ShareHelper
import app.sharefriends.ShareItem
import app.util.FileDirs
import app.util.ImageUtils
import app.util.ShareCoverComposer
import app.util.TextFormatUtils
import app.util.UserManager
import toast.ToastUtil
import com.km.tim.model.ShareUserPageItem
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.share.ShareUserToFriendsDialog
import java.io.File
import java.io.FileOutputStream
import app.navigation.getString

class UserPageShareController(activity: FragmentActivity, private val pageItem: ShareUserPageItem?) : ShareItem.ShareAction{

    /**
     * This is a var because init appends the lang and reg_region parameters after the placeholders
     * are replaced.
     */
    private var pageUrl: String
    private val shareText: String
    private val isSelf: Boolean
    private val nick: String?
    private val uid: Int?
    private val shareInfo: String?
    val hostActivity: FragmentActivity=activity

    /**
     * Written on the main thread once the cover JPEG is saved. Until then, or if the image load or
     * the write never completes, coverReady stays false.
     */
    private var coverFile: File? = null
    private var coverReady: Boolean = false
    private val shareHelper: ShareHelper

    init {
        var rawUrl = GlobalConfig.sharePersonalUrl.replace(Regex("#MY_UID#"),
                UserSession.getUid().toString())
        // A null pageItem or uid replaces the #UID# placeholder with an empty string.
        rawUrl = rawUrl.replace(Regex("#UID#"), pageItem?.uid?.toString() ?: "")
        pageUrl = rawUrl

        isSelf = pageItem?.uid == UserSession.getUid()
        nick = pageItem?.nick
        uid = pageItem?.uid
        shareInfo = pageItem?.shareInfo

        // The !! throws during construction if format2 returns null.
        shareText = if (isSelf) {
            TextFormatUtils.format2(getString(R.string.share_user_page_content_for_self), nick,
                    getString(R.string.app_name), shareInfo)!!
        } else {
            TextFormatUtils.format2(getString(R.string.share_user_page_content), nick,
                    getString(R.string.app_name), shareInfo)!!
        }

        shareHelper = ShareHelper(hostActivity)
        loadHeadImage()

        // 注册生命周期监听器
        hostActivity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        shareHelper.detach()
                    }
                    else -> {}
                }
            }
        })

        // 添加参数
        val languageTag = LanguageManager.currentLanguage.toLanguageTag()
        val regRegion = UserManager.getInstance().getCurrentUser().regRegion
        // For example, a language tag en and region SG append &lang=en&reg_region=SG. The share
        // methods add each channel suffix after this.
        pageUrl = pageUrl + "&lang=" + languageTag + "&reg_region=" + regRegion
    }

    private fun buildShareBitmap(): Bitmap? {
        var url = pageUrl
        url = "$url&channel=1"
        // The QR code encodes the link with channel 1, the same channel that onInstagram reports
        // for the cover this code is printed on.
        return ImageUtils.createQrCode(url, 150, 150)
    }

    private fun loadHeadImage() {
        val request = ImageRequest.Builder().setUrl(pageItem?.headImg).setDontAnimate(true).build()
        ImageLoader.getInstance().loadAsync(request, object : LoadListenerAdapter() {
            override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                // pageUrl is read when this runnable runs, so the QR code holds the lang and
                // reg_region parameters only if it runs after init has finished.
                ThreadPools.getInstance().executeMain(Runnable {
                    val shareBitmap = buildShareBitmap()
                    if (shareBitmap != null) {
                        // A null uid makes the label UIDnull, because string concatenation prints
                        // null.
                        val coverBitmap = ShareCoverComposer.compose(nick, "UID" + uid,
                                bitmap, shareBitmap, BitmapFactory.decodeResource(hostActivity.resources, R.drawable.share_logo))
                        val dir = File(FileDirs.getShareDir())
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // The file name is fixed, so each new cover overwrites the previous one.
                        coverFile = File(FileDirs.getShareDir(), "share_user_cover.jpg")
                        run {
                            // use closes the stream even if compress throws, and in that case
                            // coverReady is never set.
                            FileOutputStream(coverFile!!).use { out ->
                                coverBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                            }
                            coverBitmap.recycle()
                            coverReady = true
                        }
                    }
                })
            }
        })
    }

    private fun reportShare(shareChannel: Int) {
        // toUid falls back to 0 when there is no page item.
        SensorsTracker.trackEvent("share_user", mutableMapOf<String, Any>(
                "shareChannel" to shareChannel,
                "toUid" to (pageItem?.uid ?: 0)))
    }

    override fun onShare2() {

    }

    override fun onCopyLink() {
        // The text and link are joined by CRLF, and channel 7 marks copied links.
        val text1 = shareText + "\r\n" + pageUrl + "&channel=7"
        shareHelper.copyToClipboard(text1)
        reportShare(7)
    }

    override fun onShare6() {

    }

    override fun onShare7() {

    }

    override fun onEncore() {
        val dialog= ShareUserToFriendsDialog().apply {
            showWithItem(hostActivity.supportFragmentManager,pageItem)
        }
        // Channel 9 is only reported; no link is built for the in-app dialog.
        reportShare(9)
    }

    override fun onShare3() {

    }

    override fun onMessenger() {
        val text1 = shareText + "\r\n" + pageUrl + "&channel=4"
        shareHelper.shareToMessenger(text1)
        reportShare(4)
    }

    override fun onTwitter() {
        val text1 = shareText + "\r\n" + pageUrl + "&channel=8"
        shareHelper.shareToTwitter(text1)
        reportShare(8)
    }

    override fun onFacebook() {
        // The text is passed separately as the quote, so the link carries only the channel 3
        // suffix.
        val text1 = pageUrl + "&channel=3"
        shareHelper.shareWithQuote(shareText, text1)
        reportShare(3)
    }

    override fun onShare12() {

    }

    override fun onLine() {
        val text1 = shareText + "\r\n" + pageUrl + "&channel=2"
        shareHelper.shareToLine(text1)
        reportShare(2)
    }

    override fun onWhatsapp() {

    }

    override fun onInstagram() {
        // Instagram receives only the image, so the text and the channel 1 link go to the
        // clipboard.
        if (coverReady) {
            shareHelper.shareToInstagram(coverFile?.absolutePath)
            val text1 = shareText + "\r\n" + pageUrl + "&channel=1"
            shareHelper.copyToClipboard(text1)
            reportShare(1)
        } else {
            ToastUtil.show(hostActivity, R.string.share_pic_downloading)
        }
    }
}
