/*
 * Builds share text and a share link for a live room and handles the share channels chosen from a
 * menu. Init composes the link from a global template plus language and region, picks anchor or
 * viewer wording, starts caching the cover to disk and detaches ShareHelper when the activity is
 * destroyed. Each working channel adds its channel number to the link, passes it to ShareHelper
 * and reports the share with that number.
 */
package liveshare

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.config.GlobalConfig
import app.download.ThreadPools
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.image2.LoadListenerAdapter
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.network.NetworkViewModel
import app.report.SensorsTracker
import app.http2.HttpRequests
import app.sharefriends.ShareHelper
import app.sharefriends.ShareItem
import toast.ToastUtil
import session.UserSession
import app.util.LocalizedStrings
import app.util.StorageUtils
import app.util.TextFormatUtils
import app.util.UserManager
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.ShareRoomItem
import com.km.core.share.ShareRoomToFriendsDialog
import com.km.live.R
import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.launch
import app.navigation.getString
import order.UserProfile
import java.io.File
import java.io.FileOutputStream

class LiveSharePresenter(
    private val activity: FragmentActivity,
    private val roomInfo: LiveRoomInfo?,
    anchorProfile: UserProfile?
) : ShareItem.ShareAction {

    /**
     * A var only so that the language and region parameters can be appended at the end of init.
     */
    private var shareUrl: String
    /**
     * True when the anchor profile's uid equals the signed-in user's uid, meaning the user is
     * sharing their own room.
     */
    private val anchor: Boolean
    private val nickname: String?
    private val avatarUrl: String?
    private val roomUid: Int?
    private val coverUrl: String = roomInfo?.cover ?: ""
    private val shareTitle: String
    private val shareText: String
    private val shareHelper: ShareHelper
    /**
     * Written by a pool thread after the cover is saved and read on the UI thread by onInstagram,
     * so it stays null until that write finishes.
     */
    @Volatile
    private var coverFile: File? = null

    init {
        // Fills #RID# with the room uid and #ISSEL# with 1 for the anchor or 0 otherwise. A null
        // room puts the text null into the link.
        shareUrl = GlobalConfig.shareLiveRoomUrl
            .replace("#RID#", "${roomInfo?.uid}")
            .replace("#ISSEL#", if (anchorProfile?.uid == UserSession.getUid()) "1" else "0")
        anchor = anchorProfile?.uid == UserSession.getUid()
        nickname = anchorProfile?.nick
        avatarUrl = anchorProfile?.headImg
        roomUid = roomInfo?.uid
        shareTitle = if (anchor) {
            getString(R.string.share_living_anchor_title)
        } else {
            TextFormatUtils.format2(getString(R.string.share_living_title), nickname)!!
        }
        shareText = if (anchor) {
            LocalizedStrings.getInstance().getString(R.string.share_living_anchor)!!
        } else {
            LocalizedStrings.getInstance().getString(R.string.share_living)!!
        }

        shareHelper = ShareHelper(activity)
        cacheCoverImage()
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                shareHelper.detach()
            }
        })
        // 加上语言标识
        shareUrl +=  "&lang=${LanguageManager.currentLanguage.toLanguageTag()}"
        // 加上国家地区标识
        shareUrl += "&reg_region=${UserManager.getInstance().currentUser.regRegion}"
    }

    /**
     * Loads the cover bitmap. On a short-task pool, it then writes the bitmap as JPEG at quality
     * 90 to a fixed file in the cache dir, overwriting any earlier share cover.
     */
    private fun cacheCoverImage() {
        val req = ImageRequest.Builder()
            .setUrl(roomInfo?.cover)
            .setDontAnimate(true)
            .build()
        ImageLoader.getInstance().loadAsync(req, object : LoadListenerAdapter() {
            override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                ThreadPools.getInstance().executeShort {
                    var dir = File(StorageUtils.getCacheDir())
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    dir = File(StorageUtils.getCacheDir(), "share_live_cover.jpg")
                    FileOutputStream(dir).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    // coverFile is set once the bitmap is written.
                    coverFile = dir
                    bitmap.recycle()
                }
            }
        })
    }

    /**
     * Sends a RoomApi.shareLive GET with the channel, room uid and live mode on the activity's
     * lifecycle scope. It then tracks the same fields with SensorsTracker without waiting for the
     * request.
     */
    private fun reportShare(channel: Int) {
        activity.lifecycleScope.launch {
            val params = HashMap<String, Any>()
            params["action"] = "RoomApi.shareLive"
            params["shareChannel"] = channel
            params["rid"] = "${roomInfo?.uid}"
            params["liveMode"] = RoomTypeEnum.Live.code
            NetworkViewModel.requestRaw(GlobalConfig.serverIndexUrl, HttpRequests.HttpMethod.GET, params)
        }
        // 还需要sensor上报一个
        SensorsTracker.trackEvent("live_share", mapOf(
            "shareChannel" to channel,
            "liveRid" to roomInfo?.uid,
            "liveMode" to RoomTypeEnum.Live.code))
    }


    override fun onShare2() {
    }

    override fun onCopyLink() {
        // Example: channel 7 gives the share text, then CRLF, then the link ending in &channel=7.
        val url = "${shareText}\r\n$shareUrl&channel=7"
        shareHelper.copyToClipboard(url)
        reportShare(7)
    }

    override fun onShare6() {
    }

    override fun onShare7() {
    }

    override fun onEncore() {
        // Opens the in-app friend share dialog only when room info exists, but the share is
        // reported as channel 9 either way.
        roomInfo?.let {
            val share = ShareRoomToFriendsDialog()
            val item = ShareRoomItem(
                0,
                it.uid,
                it.uid,
                it.cover,
                it.rname,
                avatarUrl,
                nickname,
                0
            )
            share.showWithRoom(activity.supportFragmentManager, item)
        }
        reportShare(9)
    }

    override fun onShare3() {
    }

    override fun onMessenger() {
        val url = "$shareText\r\n$shareUrl&channel=4"
        shareHelper.shareToMessenger(url)
        reportShare(4)
    }

    override fun onTwitter() {
        val url = "${shareText}\r\n$shareUrl&channel=8"
        shareHelper.shareToTwitter(url)
        reportShare(8)
    }

    override fun onFacebook() {
        // Facebook receives the text separately as a quote, so only the link carries the channel
        // here.
        val url = "$shareUrl&channel=3"
        shareHelper.shareWithQuote(shareText, url)
        reportShare(3)
    }

    override fun onShare12() {
    }

    override fun onLine() {
        val url = "$shareText\r\n$shareUrl&channel=2"
        shareHelper.shareToLine(url)
        reportShare(2)
    }

    override fun onWhatsapp() {
    }

    /**
     * If ShareHelper throws, a failure toast is shown and nothing is copied or reported. A missing
     * cover passes a null path.
     */
    override fun onInstagram() {
        try {
            shareHelper.shareToInstagram(coverFile?.absolutePath)
        } catch (e: Exception) {
            ToastUtil.show(activity, activity.getText(R.string.share_fail))
            return
        }
        // After the cover is handed off, the text and the link with channel 1 go to the clipboard.
        val url = "$shareText\r\n$shareUrl&channel=1"
        shareHelper.copyToClipboard(url)
        reportShare(1)
    }
}
