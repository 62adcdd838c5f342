/*
 * Carries out the share actions for a chat room. Init fills the global share template with the
 * room id and nick, picks the own-room or other-room text, starts building the poster and detaches
 * the helper on destroy. Last, it appends language and region parameters. Each active action adds
 * its own channel number to the URL, hands the text to ShareHelper and reports that channel.
 * Instagram also needs the poster file, which a worker thread writes and marks ready with
 * coverReady. Several overrides are empty.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config.GlobalConfig
import app.download.ThreadPools
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.image2.LoadListenerAdapter
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.navigation.getString
import app.network.NetworkViewModel
import app.http2.HttpRequests
import app.report.SensorsTracker
import session.UserSession
import app.sharefriends.ShareItem
import app.sharefriends.ShareHelper
import toast.ToastUtil
import app.util.FileDirs
import app.util.ImageUtils
import app.util.ShareCoverComposer
import app.util.TextFormatUtils
import app.util.UserManager
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.ShareRoomItem
import com.km.core.share.ShareRoomToFriendsDialog
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * With a null roomItem the URL gets "0" and an empty nick, and isSelf is false.
 */
class SharePresenter(val activity: FragmentActivity, private val roomItem: ShareRoomItem?) : ShareItem.ShareAction {
    private val shareHelper: ShareHelper = ShareHelper(activity)
    private val roomName: String?
    private val nick: String?
    private val uid: Int?
    private val isSelf: Boolean
    private val shareContent: String
    /**
     * This is a var because lang and reg_region are appended at the end of init, after
     * loadCoverImage has started. The QR code reads the URL only when the cover load succeeds.
     */
    private var shareUrl: String
    private var coverFile: File? = null
    /**
     * coverFile is assigned before its JPEG is written, so coverReady, not a non-null coverFile,
     * marks a finished poster.
     */
    private var coverReady = false

    init {
        shareUrl = GlobalConfig.shareChatRoomUrl
            .replace("#RID#", roomItem?.rid?.toString() ?: "0")
            .replace("#NICK#", roomItem?.nick ?: "")
        isSelf = roomItem != null && roomItem.uid == UserSession.getUid()

        roomName = roomItem?.roomName
        nick = roomItem?.nick
        uid = roomItem?.uid
        shareContent = if (isSelf) {
            // The `!!` throws if format2 returns null.
            TextFormatUtils.format2(getString(R.string.share_room_content_for_self), getString(R.string.app_name))!!
        } else {
            TextFormatUtils.format2(getString(R.string.share_room_content), nick)!!
        }

        loadCoverImage()

        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    shareHelper.detach()
                }
            }
        })
        // The URL becomes the template plus &lang=…&reg_region=…, and every share method then adds
        // &channel=N to it.
        shareUrl += "&lang=${LanguageManager.readSavedLanguage().toLanguageTag()}&reg_region=${UserManager.getInstance().currentUser.regRegion}"
    }

    private fun loadShareBitmap(): Bitmap? {
        // The QR carries channel 1, the same channel Instagram reports, since the poster is only
        // shared there.
        val url = "$shareUrl&channel=1"
        return ImageUtils.instance.createQrCode(url, 150, 150)
    }

    // Once the cover is loaded, composes the share poster (cover + QR code + logo) and saves it to a file
    private fun loadCoverImage() {
        val request = ImageRequest.Builder()
            .setUrl(roomItem?.cover)
            .setDontAnimate(true)
            .build()
        ImageLoader.getInstance().loadAsync(request, object: LoadListenerAdapter() {
            override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                // Composing, JPEG encoding and the file write run on the short-task pool.
                ThreadPools.getInstance().executeShort {
                    val qr = loadShareBitmap()
                    // If no QR is made, no file is written and coverReady stays false, so
                    // Instagram keeps showing the toast.
                    if (qr != null) {
                        val cover = ShareCoverComposer.compose(roomName, "$nick  UID$uid", bitmap, qr, BitmapFactory.decodeResource(activity.resources, R.drawable.share_logo))
                        File(FileDirs.getShareDir()).apply { if (!exists()) mkdirs() }
                        // The name is fixed, so each poster overwrites the previous one in the
                        // share directory.
                        coverFile = File(FileDirs.getShareDir(), "share_talk_room_cover.jpg")
                        FileOutputStream(coverFile).use { fos ->
                            cover.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                        }
                        // Only the composed bitmap is recycled here, after compression; the loaded
                        // cover is left alone.
                        cover.recycle()
                        coverReady = true
                    }
                }
            }
        })
    }

    private fun reportShare(shareChannel: Int) {
        // The request is fire-and-forget, its result is ignored, and it is tied to the activity's
        // lifecycleScope.
        activity.lifecycleScope.launch {
            NetworkViewModel.requestRaw(GlobalConfig.serverIndexUrl,
                HttpRequests.HttpMethod.GET, hashMapOf(
                    "action" to "RoomApi.shareLive",
                    "shareChannel" to shareChannel,
                    "rid" to (roomItem?.uid ?: 0),
                    "liveMode" to RoomTypeEnum.Chat.code))
        }
        // The tracking event is sent at once, whatever the request's outcome.
        SensorsTracker.trackEvent("live_share", mapOf("shareChannel" to shareChannel,
            "liveRid" to roomItem?.uid, "liveMode" to RoomTypeEnum.Chat.code))
    }

    override fun onShare2() {
    }

    override fun onCopyLink() {
        // The text and link are joined with \r\n. For example, channel 7 gives
        // "<content>\r\n<url>&channel=7".
        shareHelper.copyToClipboard("$shareContent\r\n$shareUrl&channel=7")
        reportShare(7)
    }

    override fun onShare6() {
    }

    override fun onShare7() {
    }

    override fun onEncore() {
        val fragment = ShareRoomToFriendsDialog()
        // The dialog receives roomItem even when it is null, and the action reports channel 9.
        fragment.showWithRoom(activity.supportFragmentManager, roomItem)
        reportShare(9)
    }

    override fun onShare3() {
    }

    override fun onMessenger() {
        shareHelper.shareToMessenger("$shareContent\r\n$shareUrl&channel=4")
        reportShare(4)
    }

    override fun onTwitter() {
        shareHelper.shareToTwitter("$shareContent\r\n$shareUrl&channel=8")
        reportShare(8)
    }

    override fun onFacebook() {
        // Facebook gets the text as a quote and the link as a separate argument, not joined.
        shareHelper.shareWithQuote(shareContent, "$shareUrl&channel=3")
        reportShare(3)
    }

    override fun onShare12() {
    }

    override fun onLine() {
        shareHelper.shareToLine("$shareContent\r\n$shareUrl&channel=2")
        reportShare(2)
    }

    override fun onWhatsapp() {
    }

    override fun onInstagram() {
        // Until the poster is written, the button only shows a toast and reports nothing.
        if (coverReady) {
            shareHelper.shareToInstagram(coverFile?.absolutePath)
            // Instagram receives only the image, so the text and link go to the clipboard for
            // pasting.
            shareHelper.copyToClipboard("$shareContent\r\n$shareUrl&channel=1")
            reportShare(1)
        } else {
            ToastUtil.show(activity, R.string.share_pic_downloading)
        }
    }
}
