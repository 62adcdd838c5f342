/*
 * Binds a voice message: the duration is shown with a ″ suffix and one of two SVGA animations
 * plays. Without audioUrl, the bubble gets a colored rounded background and white text. With
 * audioUrl, it gets dark text and a nine-patch background built from the image at that URL plus
 * the chunk of a local base drawable. The SVGA view is configured once in init, and
 * SvgaLoadCallback moves it to its end on load. The menu is allItems without copy and translation,
 * anchored on the bubble layout.
 */
package chat.holder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.ImageView
import app.context.AppContextHolder
import app.base.getColor
import app.databinding2.SoundMsgItemBase
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.core.view.WrapSVGAImageView
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

/**
 * @Description: 语音气泡消息
 */

class VoiceBubbleHolder(val binding: SoundMsgItemBase) : PrivateChatMessageHolder(binding) {

    /**
     * Set by bindVoice and loaded as the bubble's background image.
     */
    private var audioUrl : String? = null

    init {
        binding.svga.loops = -1
        binding.svga.setAutoPlay(false)
        binding.svga.clearsAfterStop = false
        binding.svga.setStepToFirst(true)
        binding.svga.scaleType = ImageView.ScaleType.FIT_XY
        // The callback receives the view itself, so it can move the animation's frame once a
        // drawable has loaded.
        binding.svga.setLoadCallback(SvgaLoadCallback(binding.svga))
    }


    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        // An out-of-range position returns after only the superclass binding.
        val data = data.getOrNull(position) ?: return

        binding.itemPrivateChatSoundBubble.text = "${data.duration}″"

        if (audioUrl.isNullOrEmpty()) {
            BackgroundBuilder(binding.llItemPrivateChatSoundBubble)
                .setBackgroundColor(getColor(R.color.color_589CFD), DisplayUtils.dpToPx(8f))
            binding.itemPrivateChatSoundBubble.setTextColor(getColor(R.color.pure_white))
            binding.svga.play("svga/im_chat_voice_play_zhu.svga")
        } else {
            binding.svga.play("svga/black_im_chat_voice_play_zhu.svga")
            binding.itemPrivateChatSoundBubble.setTextColor(getColor(R.color.color_111520))
            // The old background is cleared so that a recycled bubble does not show it while the
            // new image loads.
            binding.llItemPrivateChatSoundBubble.setBackground(null)
            // The URL is captured for the check in onLoadSucceeded, which drops a bitmap that
            // arrives after the holder was rebound to a different URL.
            val requestUrl = audioUrl
            ImageLoader.getInstance().loadUrlAsync(requestUrl, object: ImageLoaderStrategy.LoadListener {
                override fun onLoadStarted(url: String?) {

                }

                override fun onLoadFailed(url: String?) {

                }

                override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                    if (audioUrl != requestUrl) return
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    // The stretch chunk from the local base drawable is applied to the downloaded
                    // bitmap to form the nine-patch.
                    val ninePatchChunk: ByteArray = BitmapFactory.decodeResource(
                        AppContextHolder.getAppContext().getResources(),
                        R.drawable.chat_bubble_base,
                        options
                    ).ninePatchChunk!!

                    binding.llItemPrivateChatSoundBubble.setBackground(
                        NinePatchDrawable(
                            NinePatch(
                                bitmap,
                                ninePatchChunk,
                                null
                            )
                        )
                    )
                }
            })

        }
    }


    private class SvgaLoadCallback(private val view: WrapSVGAImageView) : WrapSVGAImageView.LoadCallback {
        override fun onStart() {

        }

        override fun onFinish() {

        }

        override fun onDrawable(drawable: Drawable) {
            // 加载完成后停在最后一帧
            view.stepToPercentage(1.0, false)
        }
    }

    override val menuItems: MutableList<MsgPopupBean> get() {
        // The list is copied first so that allItems itself is not changed.
        return ArrayList(allItems).apply {
            remove(copyItem)
            remove(translationItem)
        }
    }

    override val popupView: View get() {
        return binding.llItemPrivateChatSoundBubble
    }

    /**
     * The URL has to be stored before bindTime, because bindTime picks the style and the
     * background from it.
     */
    fun bindVoice(position: Int, data: List<IMWrapTimMessage>, audioUrl : String?) {
        this.audioUrl = audioUrl
        bindTime(position, data)
    }

}
