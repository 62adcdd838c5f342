/*
 * Binds a text message bubble. The body is rendered with emoji, and the background is either a
 * white rounded rect or a nine-patch built from a downloaded bitmap plus the chunk of a local base
 * drawable. When the message carries a translation, it appears under a divider, either at once if
 * it was already fully shown or letter by letter in a coroutine that resumes from fyIndex on the
 * translation object. Each bind cancels the previous coroutine and posted runnable, so a recycled
 * holder stops writing old text. The constructor's context must also be a LifecycleOwner.
 */
package chat.holder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.context.AppContextHolder
import app.base.getColor
import app.databinding2.ExtraMsgItemBase
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import app.text.CustomMovementMethod
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.core.model.TranslationMsgInfo
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * @Description: 文本消息Holder
 */

class TextBubbleHolder(val binding: ExtraMsgItemBase, private val context: Context) : UserMessageHolder(binding) {

    /**
     * The cast fails at construction if the context is not a LifecycleOwner; its lifecycleScope
     * runs the typewriter coroutine.
     */
    private val lifecycleOwner = context as LifecycleOwner
    /**
     * The job and the posted runnable are kept so that the next bind can cancel both.
     */
    private var translateJob: Job? = null
    private var pendingTypewriter: Runnable? = null


    /**
     * Set by bindBubbleUrl before bindTime runs, since bindTime reads it to choose the background.
     */
    private var bubbleUrl : String? = null

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        val message = data.getOrNull(position)?.body ?: ""
        binding.itemPrivateChatTextBubble.text = EmojiUtil.renderSmiles(binding.root.context,message,24)

        if (bubbleUrl.isNullOrEmpty()) {
            BackgroundBuilder(binding.ivChatTextBg)
                .setBackgroundColor(getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
        } else {
            // The requested URL is captured so that the callback can drop a bitmap from an earlier
            // request after the holder has been rebound to another URL.
            val requestedUrl = bubbleUrl
            ImageLoader.getInstance().loadUrlAsync(bubbleUrl, object: ImageLoaderStrategy.LoadListener {
                override fun onLoadStarted(url: String?) {

                }

                override fun onLoadFailed(url: String?) {

                }

                override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                    if (requestedUrl != bubbleUrl) return
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    // The stretch chunk comes from the local base drawable and is applied to the
                    // downloaded bitmap, so the remote image scales with the base bubble's
                    // regions.
                    val ninePatchChunk: ByteArray = BitmapFactory.decodeResource(
                        AppContextHolder.getAppContext().getResources(),
                        R.drawable.chat_bubble_base,
                        options
                    ).ninePatchChunk!!

                    binding.ivChatTextBg.setBackground(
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
        // This reset has to come before the translation is shown, or an old coroutine could keep
        // typing into the reused view.
        translateJob?.cancel()
        pendingTypewriter?.let { binding.itemPrivateChatTextBubbleTranslate.removeCallbacks(it) }
        pendingTypewriter = null
        binding.divider.visibility = View.GONE
        binding.itemPrivateChatTextBubbleTranslate.visibility = View.GONE
        data.getOrNull(position)?.let { data ->
            data.translation?.let { translation ->
                if (!translation.translateBody.isNullOrEmpty()) {
                    binding.divider.visibility = View.VISIBLE
                    binding.itemPrivateChatTextBubbleTranslate.visibility = View.VISIBLE
                    binding.itemPrivateChatTextBubbleTranslate.movementMethod = CustomMovementMethod()
                    // Size is reset to WRAP_CONTENT because startTypewriter pins it to fixed pixel
                    // values.
                    binding.itemPrivateChatTextBubbleTranslate.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.itemPrivateChatTextBubbleTranslate.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.itemPrivateChatTextBubbleTranslate.text = ""
                    // The full translation is set at alpha 0 so the view measures its final size
                    // while invisible; the typewriter then reads that size.
                    binding.itemPrivateChatTextBubbleTranslate.alpha = 0f

                    val displayExplainText = EmojiUtil.renderSmiles(binding.root.context,translation.translateBody ?: "",24)
                    binding.itemPrivateChatTextBubbleTranslate.text = displayExplainText
                    //译文与已展示文本一致时直接显示
                    if (translation.translateBody == translation.displayExplainText) {
                        binding.itemPrivateChatTextBubbleTranslate.alpha = 1f
                    } else { //否则逐字显示译文
                        // The typewriter is posted so it runs after layout, when the view's width
                        // and height reflect the full text.
                        val typewriter = Runnable { startTypewriter(this@TextBubbleHolder, translation) }
                        pendingTypewriter = typewriter
                        binding.itemPrivateChatTextBubbleTranslate.post(typewriter)
                    }
                }
            }
        }
    }

    /**
     * The shared list is returned as is, not a copy.
     */
    override val menuItems: List<MsgPopupBean> get() {
        return shortItems
    }

    override val popupView: View get() {
        return binding.clContent
    }

    /**
     * The URL is stored before binding, since bindTime reads it to pick the background.
     */
    fun bindBubbleUrl(position: Int, data: List<IMWrapTimMessage>, bubbleUrl: String?) {
        this.bubbleUrl = bubbleUrl
        bindTime(position, data)
    }

    /**
     * Pins the translation view to its measured size so that typing does not resize the bubble. It
     * then clears the text and launches a coroutine that appends one character or one smile tag
     * per step.
     */
    private fun startTypewriter(holder: TextBubbleHolder,info: TranslationMsgInfo) {
        //固定译文控件的当前宽高
        val translateH = holder.binding.itemPrivateChatTextBubbleTranslate.height
        val translateW = holder.binding.itemPrivateChatTextBubbleTranslate.width
        holder.binding.itemPrivateChatTextBubbleTranslate.layoutParams.height = translateH
        holder.binding.itemPrivateChatTextBubbleTranslate.layoutParams.width = translateW
        holder.binding.itemPrivateChatTextBubbleTranslate.text = ""
        holder.binding.itemPrivateChatTextBubbleTranslate.alpha = 1f
        holder.translateJob?.cancel()
        holder.translateJob = lifecycleOwner.lifecycleScope.launch {
            delay(50)
            //从 fyIndex 处继续逐字显示
            var typewriterTranslateText = ""
            // The typewriter resumes from fyIndex; with fyIndex 4 and "Hello world", "Hell" is
            // prefilled and typing continues at 'o'.
            var translateTextIndex = info.fyIndex
            if (translateTextIndex > 0) {
                typewriterTranslateText = info.translateBody!!.substring(0, translateTextIndex)
            }
            // The per-step delay falls with the remaining length, down to a floor of 30 ms: 25
            // characters left gives 90 - 20 = 70 ms, and 100 left gives -10, which is clamped to
            // 30 ms.
            val delayMills = max(90L - ((info.translateBody!!.length - translateTextIndex) / 10) * 10, 30L)
            while (translateTextIndex < info.translateBody!!.length) {
                val char = info.translateBody!![translateTextIndex]
                //表情标记 [smile=...] 整段追加
                val smileFlag = "[smile="
                // The check keeps the seven-character substring inside the string before comparing
                // it with the tag prefix.
                if (char == '[' && translateTextIndex + smileFlag.length < info.translateBody!!.length) {
                    val smile = info.translateBody!!.substring(translateTextIndex, translateTextIndex + smileFlag.length)
                    if (smile == smileFlag) {
                        // A whole tag is appended at once, so renderSmiles never sees half a tag;
                        // for "[smile=3]" at index 0, end is 8, the index moves to 8, and the
                        // increment below moves it to 9.
                        val end = info.translateBody!!.indexOf(']', translateTextIndex)
                        if (end != -1) {
                            typewriterTranslateText += info.translateBody!!.substring(translateTextIndex, end + 1)
                            translateTextIndex = end
                        } else {
                            typewriterTranslateText += char
                        }
                    }else{
                        typewriterTranslateText += char
                    }
                } else {
                    typewriterTranslateText += char
                }
                // The whole prefix is re-rendered on each step so that completed tags become
                // emoji.
                holder.binding.itemPrivateChatTextBubbleTranslate.text = EmojiUtil.renderSmiles(holder.binding.root.context,typewriterTranslateText,24)

                // Progress is saved on the shared translation object, so a later bind resumes here
                // instead of starting over.
                info.fyIndex = translateTextIndex
                translateTextIndex++
                delay(delayMills)
            }

        }
    }

}
