/*
 * Shows a bottom sheet that previews a finished screen recording and lets the user save a
 * watermarked copy or upload it and share it in several ways. The "outPath", "time", "width" and
 * "height" arguments are read in setArguments before any view exists. onCreateView builds the
 * share text, and onActivityCreated then wires the observers, starts a preview that loops and
 * shows the duration. Each share click sets shareTarget and calls ShareViewModel.createShare; the
 * resulting LiveData either feeds dispatchShare, which routes by shareTarget, or for target 5
 * posts to the group. Saving runs in the lifecycle coroutine and falls back to the raw file
 * whenever watermarking is skipped or fails.
 */
package com.quavovo.solrivo.group.recordscreen

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.km.core.base.BasicFragment
import com.km.core.view.LoadingDialogUtils
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import gp.WatermarkBitmap
import gp.WatermarkProcessor
import gp.WatermarkProvider
import ho.ShareViewModel
import java.io.File
import session.UserSession
import app.sharefriends.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import om.GroupViewModel
import app.util.UserManager as AccountManager
import util.DensityUtils
import utils.Logger
import rh.MediaStoreUtils
import app.util.StorageUtils
import app.util.TextFormatUtils
import rh.VideoInfoReader
import util.ViewStyler
import yj.DialogScreenRecordShareBinding

class ScreenRecordShareDialog : BasicFragment(), View.OnClickListener {

    private lateinit var binding: DialogScreenRecordShareBinding
    /**
     * Comes from the "outPath" argument; playPreviewVideo does nothing when it is null or empty.
     */
    private var outPath: String? = null
    /**
     * Length of the recording in milliseconds, from the "time" argument; bindDurationText formats
     * it.
     */
    private var videoDurationMillis: Long = 0
    /**
     * The width and height arguments are passed to createShare, and downloadWaterVideo compares
     * them against the decoded file size to decide whether to watermark.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    private val groupViewModel by viewModels<GroupViewModel>()
    private val shareViewModel: ShareViewModel by viewModels()
    private var shareHelper: ShareHelper? = null

    private var shareTextPlain: String? = null
    private var shareTextMention: String? = null
    private var shareUrl: String? = null
    private var coverUrl: String? = null
    private var shareToken: String? = null
    /**
     * Set only after a successful save, so later save taps just repeat the success toast and a
     * failed save can be retried.
     */
    private var saved = false
    /**
     * Cleared by the preview's error listener; onClick then refuses every action and closes the
     * dialog.
     */
    private var videoValid = true

    /**
     * 分享目标：0:下载 1:分享视频 2:分享链接 3:分享房间圈子 4:分享录屏链接 5:分享至房间公屏
     */
    private var shareTarget: Int = 0

    /**
     * shareHelper must exist before the observers run, because the shareUrl observer calls
     * dispatchShare, which uses it. The observers use viewLifecycleOwner, so they need the view
     * from onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        shareHelper = ShareHelper(activity)
        observeShareViewModel()
        playPreviewVideo()
        bindDurationText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so every later lifecycle method that touches the video view depends
        // on this inflation having run.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_screen_record_share, container, false)
        ViewStyler(binding.tvShareCircle).radius(DensityUtils.dp2px(13f))
        ViewStyler(binding.tvShareContent).stroke(UserSession.getColor(com.km.tim.R.color.font_black_5), DensityUtils.dp2px(1f))
        bindShareText()
        binding.setClickListener(this)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding.videoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is shown. It is styled as a full-width sheet
        // pinned to the bottom with a light dim, and taps outside it do not cancel it.
        val window = dialog?.window ?: return
        val params = window.attributes
        params.dimAmount = 0.2f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        dialog?.setCanceledOnTouchOutside(false)
    }


    /**
     * Values are captured at the moment arguments are set; missing keys leave the path null and
     * the numbers 0.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        outPath = args?.getString("outPath")
        videoDurationMillis = args?.getLong("time") ?: 0
        videoWidth = args?.getInt("width") ?: 0
        videoHeight = args?.getInt("height") ?: 0
    }


    /**
     * Only targets 1 to 4 act here. Target 0 (save) never uploads, and target 5 is handled by the
     * uploadedVideoUrl observer instead.
     */
    private fun dispatchShare() {
        when (shareTarget) {
            1 -> {
                // 分享视频
                shareHelper?.shareVideo(shareUrl)
            }

            // coverUrl comes from the coverImageUrl observer and stays null if that LiveData has
            // not emitted before the share URL arrives.
            2 -> {
                // 分享链接
                shareHelper?.shareLink(
                    UserSession.getString(com.km.live.R.string.app_name),
                    shareTextPlain,
                    shareUrl,
                    coverUrl
                )
            }

            3 -> {
                // 分享房间圈子
                shareHelper?.shareCircle(
                    UserSession.getString(com.km.live.R.string.app_name),
                    shareTextPlain,
                    shareUrl,
                    coverUrl,
                    1,
                    null
                )
            }

            4 -> {
                // 分享录屏链接
                shareHelper?.shareUrlOnly(shareUrl)
            }
        }
    }

    private fun downloadWaterVideo() {
        if (saved) {
            ToastUtils.show(context, UserSession.getString(R.string.save_success))
            return
        }
        // Fills and reveals the watermark layout first, so the provider's later snapshot contains
        // the app name and uid.
        bindShareInfo()
        LoadingDialogUtils.show(context, com.km.tim.R.string.loading, false)
        lifecycle.coroutineScope.launch {
            // A fixed cache file name, so each watermarked save overwrites the previous one.
            var path = StorageUtils.cacheDir() + "screenRecord_watermark.mp4"
            val size = VideoInfoReader.readSize(Uri.fromFile(File(outPath!!)))
            // A null size compares as 0 x 0. For example, arguments of 720x1280 and a file of
            // 720x1280 get a watermark, but a file decoded as 1280x720 is saved raw.
            if ((size?.first ?: 0) != videoWidth || (size?.second ?: 0) != videoHeight) {
                path = outPath!!
            } else {
                val processor = WatermarkProcessor()
                // If addWatermark returns false, the unwatermarked recording is saved instead.
                if (!processor.addWatermark(outPath!!, path, WatermarkBitmapProvider(this@ScreenRecordShareDialog, size))) {
                    path = outPath!!
                }
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Only the media-store write is moved to Dispatchers.IO; the file is named after the
            // current time in milliseconds.
            val success = withContext(Dispatchers.IO) { MediaStoreUtils.saveVideo(path, "$currentTimeMillis.mp4", 2) }
            saved = success
            ToastUtils.show(context, UserSession.getString(if (success) R.string.save_success else R.string.save_failed))
            LoadingDialogUtils.dismiss()
        }
    }

    private fun observeShareViewModel() {
        // The loading dialog is dismissed for every emission, but the video is posted only for
        // target 5 with a non-empty URL. tvShareCircle is then disabled so the same recording
        // cannot be posted twice.
        shareViewModel.uploadedVideoUrl.observe(viewLifecycleOwner) {
            LoadingDialogUtils.dismiss()
            if (!it.isNullOrEmpty() && shareTarget == 5) {
                groupViewModel.sendToGroup(true, shareTextMention, null, it, null)
                binding.tvShareCircle.isEnabled = false
            }
        }
        shareViewModel.coverImageUrl.observe(viewLifecycleOwner) {
            coverUrl = it
        }
        shareViewModel.shareTokenLive.observe(viewLifecycleOwner) {
            shareToken = it
        }
        // An empty or null URL shows the share-failed toast; otherwise the URL is stored and
        // dispatched using the shareTarget chosen at click time.
        shareViewModel.shareUrlLive.observe(viewLifecycleOwner) {
            LoadingDialogUtils.dismiss()
            if (it.isNullOrEmpty()) {
                ToastUtils.show(context, UserSession.getString(R.string.share_fail))
            } else {
                shareUrl = it
                dispatchShare()
            }
        }
    }

    /**
     * Writes the app name and the formatted uid into the watermark overlay and makes it visible,
     * which WatermarkBitmapProvider needs before it snapshots the layout.
     */
    private fun bindShareInfo() {
        binding.tvWatermarkName.text = UserSession.getString(com.km.live.R.string.app_name)
        binding.tvWatermarkUid.text = TextFormatUtils.format2(
            UserSession.getString(R.string.uid_d),
            UserSession.getUid()
        )
        binding.watermarkLayout.visibility = View.VISIBLE
    }

    private fun playPreviewVideo() {
        if (!outPath.isNullOrEmpty()) {
            binding.videoView.setVideoPath(outPath)
            Logger.e("ScreenRecordService", "setVideoPath(outPath)")
            // The first pass plays at the default volume; each completion mutes the player and
            // restarts it, so later passes loop silently.
            binding.videoView.setOnCompletionListener {
                it.setVolume(0f, 0f)
                binding.videoView.start()
                Logger.e("ScreenRecordService", "start")
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; the flag then blocks the share buttons.
            binding.videoView.setOnErrorListener { mp, what, extra ->
                ToastUtils.show(context, UserSession.getString(R.string.video_invalid))
                videoValid = false
                true
            }
            binding.videoView.start()
        }
    }

    private fun bindShareText() {
        val account = AccountManager.getInstance().currentUser
        val nickContent = "@${account.nick}"
        val userlinkContent =
            "<mention uid=\"${account.uid}\">@${account.nick}</mention>"
        shareTextPlain = TextFormatUtils.format2(
            UserSession.getString(R.string.screen_share_to_circle_content),
            nickContent
        )
        shareTextMention = TextFormatUtils.format2(
            UserSession.getString(R.string.screen_share_to_circle_content),
            userlinkContent
        )
        val content = SpannableString(shareTextPlain)
        if (!TextUtils.isEmpty(nickContent)) {
            // Finds "@nick" inside the formatted sentence so only that part is colored. For
            // example, "@Ann" found at index 10 gives the span 10 to 14.
            val index = shareTextPlain?.indexOf(nickContent) ?: 0
            val indexTo = index + nickContent.length
            content.setSpan(
                ForegroundColorSpan(UserSession.getColor(com.km.tim.R.color.color_3783CA)),
                index,
                indexTo,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvShareContent.text = content
    }

    /**
     * 60000 ms gives "01:00", 45000 gives "00:45" and 7000 gives "00:07"; seconds are found by
     * integer division, so 59999 gives "00:59".
     */
    private fun bindDurationText() {
        val seconds = videoDurationMillis / 1000
        val time = if (videoDurationMillis == 60_000L) {
            "01:00"
        } else if (seconds > 9) {
            "00:$seconds"
        } else {
            "00:0${seconds}"
        }
        binding.tvDuration.text = time
    }

    override fun onClick(v: View?) {
        // This check runs before the close button is matched, so even a close tap shows the
        // invalid-video toast first.
        if(!videoValid) {
            ToastUtils.show(context, UserSession.getString(R.string.video_invalid))
            dismiss()
            return
        }
        if (v == binding.ivClose) {
            dismiss()
        } else if (v == binding.tvSave || v == binding.ivSave) {
            shareTarget = 0
            downloadWaterVideo()
        } else if (v == binding.tvShareVideo || v == binding.ivShareVideo) {
            shareTarget = 1
            LoadingDialogUtils.show(context)
            // Targets 1 to 4 call createShare with true as the last argument; only target 5 passes
            // false.
            shareViewModel.createShare(outPath!!, videoWidth, videoHeight, true)
        } else if (v == binding.tvShareToCircle || v == binding.ivShareToCircle) {
            shareTarget = 3
            LoadingDialogUtils.show(context)
            shareViewModel.createShare(outPath!!, videoWidth, videoHeight, true)
        } else if (v == binding.tvShareLink || v == binding.ivShareLink) {
            shareTarget = 2
            LoadingDialogUtils.show(context)
            shareViewModel.createShare(outPath!!, videoWidth, videoHeight, true)
        } else if (v == binding.tvShareUrl || v == binding.ivShareUrl) {
            shareTarget = 4
            LoadingDialogUtils.show(context)
            shareViewModel.createShare(outPath!!, videoWidth, videoHeight, true)
        } else if (v == binding.tvShareCircle) {
            shareTarget = 5
            LoadingDialogUtils.show(context)
            shareViewModel.createShare(outPath!!, videoWidth, videoHeight, false)
        }
    }

    /**
     * Turns the on-screen watermark layout into a pixel array for WatermarkProcessor. It holds the
     * dialog only to reach its binding. The last two values are 2% of the video width and 15.4% of
     * its height, falling back to screen size when size is null; for 720x1280 they are 14 and 197.
     */
    private class WatermarkBitmapProvider(
        private val dialog: ScreenRecordShareDialog,
        private val size: Pair<Int, Int>?
    ) : WatermarkProvider {
        override fun provide(): WatermarkBitmap {
            dialog.binding.watermarkLayout.setDrawingCacheEnabled(true)
            // The snapshot is taken while the drawing cache is enabled, and the cache is turned
            // off again right after.
            val bitmap = Bitmap.createBitmap(dialog.binding.watermarkLayout.getDrawingCache())
            dialog.binding.watermarkLayout.isDrawingCacheEnabled = false
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            bitmap.recycle()
            return WatermarkBitmap(
                pixels,
                bitmap.width,
                bitmap.height,
                ((size?.first ?: DensityUtils.getScreenWidth()) * 0.02).toInt(),
                ((size?.second ?: DensityUtils.getScreenHeight()) * 0.154).toInt()
            )
        }
    }

    companion object
}
