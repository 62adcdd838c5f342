/*
 * Shows a voice message: a bubble with the duration, an SVGA animation view, and a background that
 * is either a downloaded bubble image or a plain white rounded fill. The animation is configured
 * and loaded once in init, not on each bind. bindWithVoice stores the bubble image URL and then
 * runs bindTime, which reads it, so the URL must be set before binding. When the image arrives, it
 * is wrapped as a nine-patch using the stretch data of a bundled bubble resource.
 */
package chat.holder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.ImageView
import app.databinding2.ChatItemSoundBinding
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import app.context.AppContextHolder
import session.UserSession
import com.km.core.view.WrapSVGAImageView
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

class VoiceMessageViewHolder(val binding: ChatItemSoundBinding) :
    UserMessageHolder(binding) {

    private var voiceUrl: String? = null

    init {
        binding.svga
            .apply {
                // 设置循环次数
                loops = -1

                // 是否自动播放
                setAutoPlay(false)

                // 停止后是否清除画布
                clearsAfterStop = false

                // 是否回到第一帧
                setStepToFirst(true)

                // 图片缩放类型：FIT_XY-拉伸填充
                scaleType = ImageView.ScaleType.FIT_XY


                // Loading happens once per holder, so a recycled holder reuses the same animation
                // instead of loading it again on each bind.
                load("svga/im_chat_voice_play_ke.svga")


                // 设置加载回调
                this.setLoadCallback(SvgaLoadCallback(binding.svga))

            }

    }


    override fun bindTime(position: Int, messages: List<IMWrapTimMessage>) {
        super.bindTime(position, messages)
        val msg = messages.getOrNull(position) ?: return
        // Example: a duration of 12 shows as "12″".
        binding.itemPrivateChatSoundBubble.text = "${msg.duration}″"
        if (!voiceUrl.isNullOrEmpty()) {
            // The URL is copied into a val so the callback can later compare it with whatever
            // voiceUrl holds by then.
            val requestUrl = voiceUrl!!
            ImageLoader.getInstance().loadUrlAsync(requestUrl,
                object : ImageLoaderStrategy.LoadListener {
                    override fun onLoadStarted(imageUrl: String?) {

                    }

                    override fun onLoadFailed(imageUrl: String?) {


                    }

                    override fun onLoadSucceeded(bitmap: Bitmap, imageUrl: String?) {
                        // The holder may have been rebound to another URL while the image was
                        // loading. A stale result is dropped so it cannot overwrite the newer
                        // bubble.
                        if (requestUrl != voiceUrl) return
                        val options = BitmapFactory.Options().apply {
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                        }
                        val drawable = BitmapFactory.decodeResource(
                            AppContextHolder.context.resources,
                            R.drawable.chat_bubble_base, options
                        )
                        // The downloaded bitmap supplies the pixels, and the bundled
                        // chat_bubble_base resource supplies the ninePatchChunk that says how the
                        // image stretches.
                        val ninePatch = NinePatch(bitmap, drawable.ninePatchChunk, null)
                        val ninePatchDrawable = NinePatchDrawable(ninePatch)
                        binding.ivChatTextBg.background = ninePatchDrawable

                    }
                })

        } else {
            // Without a URL, the background falls back to white with 8dp corners. A failed load in
            // the other branch leaves the background unchanged.
            BackgroundBuilder(binding.ivChatTextBg)
                .setBackgroundColor(UserSession.getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
        }
    }

    override val menuItems: List<MsgPopupBean> get() {
        val shortItems: MutableList<MsgPopupBean> = ArrayList(shortItems)
        shortItems.remove(copyItem)
        shortItems.remove(translationItem)
        return shortItems
    }

    override val popupView: View get() {
        return binding.llItemPrivateChatSoundBubble
    }

    fun bindWithVoice(position: Int, messages: List<IMWrapTimMessage>, str: String?) {
        this.voiceUrl = str
        bindTime(position, messages)
    }

    class SvgaLoadCallback(private val view: WrapSVGAImageView) : WrapSVGAImageView.LoadCallback {

        override fun onStart() {

        }

        override fun onFinish() {

        }

        override fun onDrawable(drawable: Drawable) {
            // Once the drawable is ready, the view is stepped to percentage 1.0, the end of the
            // animation, with false as the second argument.
            view.stepToPercentage(1.0, false)

        }
    }

}
