/*
 * Binds a private-chat text message. The body is rendered with emoji smiles inside a bubble whose
 * background is either an image loaded from a URL and stretched as a nine-patch, or a plain blue
 * rounded shape. When the message carries a non-empty translation, it appears under a divider. If
 * translateBody equals displayExplainText the translation is shown whole at once; otherwise a
 * coroutine on the owner's lifecycle scope types it out. Typing progress is written back into the
 * translation info's fyIndex, so a later bind continues from that point instead of starting over.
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
import session.UserSession
import com.km.core.model.TranslationMsgInfo
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.PrivateChatRevokeBaseBinding
import app.image2.ImageLoader
import app.image2.ImageLoaderStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import app.text.CustomMovementMethod

class TextMessageViewHolder(
    val binding: PrivateChatRevokeBaseBinding,
    private val context: Context
) : PrivateChatMessageHolder(binding) {

    /**
     * Background image URL given to bindWithText; null or empty selects the plain blue bubble.
     */
    private var text: String? = null
    /**
     * The running typewriter coroutine, kept so the next start or a whole-text bind can cancel it.
     */
    private var translationJob: Job? = null
    /**
     * The context must be a LifecycleOwner or construction throws ClassCastException. Its
     * lifecycleScope stops the typewriter when the owner is destroyed.
     */
    private val lifecycleOwner = context as LifecycleOwner

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        val tim = data.getOrNull(position)
        // A missing message renders as an empty body.
        val msgStr = tim?.body ?: ""
        binding.itemPrivateChatTextBubble.text =
            EmojiUtil.renderSmiles(binding.root.context, msgStr, 24)
        // With an image URL, both texts turn dark, and the background is set later once the
        // asynchronous load succeeds.
        text?.takeIf { it.isNotEmpty() }?.also { url ->
            binding.itemPrivateChatTextBubble.setTextColor(
                UserSession.getColor(R.color.color_111520)
            )
            binding.itemPrivateChatTextBubbleTranslate.setTextColor(
                UserSession.getColor(R.color.color_111520)
            )
            // The loaded image becomes a nine-patch bubble background, using the chunk of chat_bubble_base
            ImageLoader.getInstance().loadUrlAsync(url, object : ImageLoaderStrategy.LoadListener {
                override fun onLoadStarted(id: String?) {
                }

                override fun onLoadSucceeded(bitmap: Bitmap, id: String?) {
                    // The holder may have been rebound to a different URL while this one loaded,
                    // so a stale bitmap is dropped.
                    if (url != text) return
                    val opt = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }
                    val baseBubble = BitmapFactory.decodeResource(
                        AppContextHolder.getContext().resources, R.drawable.chat_bubble_base, opt
                    )
                    val backDrawable = NinePatchDrawable(
                        AppContextHolder.getContext().resources,
                        NinePatch(bitmap, baseBubble.ninePatchChunk, null)
                    )
                    binding.llItemPrivateChatTextBubble.background = backDrawable
                }

                override fun onLoadFailed(id: String?) {
                }
            })
        } ?: run {
            // Default bubble: blue 8dp rounded background with white text.
            BackgroundBuilder(binding.llItemPrivateChatTextBubble)
                .setBackgroundColor(UserSession.getColor(R.color.color_589CFD), DisplayUtils.dpToPx(8f))
            binding.itemPrivateChatTextBubble.setTextColor(
                UserSession.getColor(R.color.pure_white)
            )
            binding.itemPrivateChatTextBubbleTranslate.setTextColor(
                UserSession.getColor(R.color.pure_white)
            )
        }

        // Hidden first so a recycled holder never shows the previous message's translation.
        binding.vDivide.visibility = View.GONE
        binding.itemPrivateChatTextBubbleTranslate.visibility = View.GONE

        // Only a non-empty translateBody shows the divider and the translation.
        data.getOrNull(position)?.translation?.let { info ->
            if (info.translateBody.isNullOrEmpty()) return@let

            binding.vDivide.visibility = View.VISIBLE
            binding.itemPrivateChatTextBubbleTranslate.visibility = View.VISIBLE
            binding.itemPrivateChatTextBubbleTranslate.setMovementMethod(CustomMovementMethod())
            // Reset to WRAP_CONTENT because the typewriter pins the view to a fixed size. Without
            // this reset, a recycled view would keep the size of an earlier translation.
            binding.itemPrivateChatTextBubbleTranslate.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            binding.itemPrivateChatTextBubbleTranslate.layoutParams.width =
                ViewGroup.LayoutParams.WRAP_CONTENT
            binding.itemPrivateChatTextBubbleTranslate.text = ""
            // Kept invisible until it is either shown whole below or handed to the typewriter.
            binding.itemPrivateChatTextBubbleTranslate.alpha = 0f

            // The full text is set first so layout measures the final size that the typewriter
            // later captures.
            binding.itemPrivateChatTextBubbleTranslate.text =
                EmojiUtil.renderSmiles(binding.root.context, info.translateBody ?: "", 24)

            // The text is shown whole at once, and any typewriter still running for this holder is
            // cancelled so it cannot overwrite the text.
            if (info.translateBody == info.displayExplainText) {
                translationJob?.cancel()
                binding.itemPrivateChatTextBubbleTranslate.alpha = 1f
            } else {
                // Posted so it runs after layout, when width and height reflect the full
                // translation.
                binding.itemPrivateChatTextBubbleTranslate.post {
                    resetAndStartTypewriter(info)
                }
            }
        }
    }

    // Reveals the translation character by character from fyIndex on, keeping [smile=...] tags whole
    private fun resetAndStartTypewriter(info: TranslationMsgInfo) {
        val view = binding.itemPrivateChatTextBubbleTranslate
        val currentHeight = view.height
        val currentWidth = view.width
        // Pins the view at the full text's measured size so the bubble does not grow as characters
        // appear.
        view.layoutParams.height = currentHeight
        view.layoutParams.width = currentWidth
        view.text = ""
        view.alpha = 1f

        // Only one typewriter runs per holder.
        translationJob?.cancel()

        translationJob = lifecycleOwner.lifecycleScope.launch {
            delay(50)
            var i = info.fyIndex
            // Characters before fyIndex appear at once. For example, with fyIndex 5 on "Hello
            // world", "Hello" shows immediately and typing resumes at index 5.
            var startIndex = if (i > 0) {
                info.translateBody!!.substring(0, info.fyIndex)
            } else ""

            val textLength = info.translateBody!!.length - info.fyIndex
            val baseSpeed = 90L
            // The delay drops 10 ms for every 10 characters still to type, with a floor of 30 ms.
            // For example, 25 remaining gives 90 - 20 = 70 ms, and 60 or more gives 30 ms.
            val delayTime = maxOf(baseSpeed - (textLength / 10) * 10, 30L)

            while (i < info.translateBody!!.length) {
                // A tag is checked only when at least 8 characters remain from i, so the
                // 7-character substring stays in range.
                if (info.translateBody!![i] == '[' && i + 7 < info.translateBody!!.length) {
                    val checkTag = info.translateBody!!.substring(i, i + 7)
                    if (checkTag == "[smile=") {
                        // The whole tag up to ']' is appended in one step, so a partial tag never
                        // reaches the renderer. Without a ']', the '[' is typed as plain text.
                        val end = info.translateBody!!.indexOf(']', i)
                        if (end != -1) {
                            startIndex += info.translateBody!!.substring(i, end + 1)
                            // i moves to the ']' so that fyIndex records the tag's last character;
                            // i++ then steps past it.
                            i = end

                            binding.itemPrivateChatTextBubbleTranslate.text =
                                EmojiUtil.renderSmiles(binding.root.context, startIndex, 24)

                            info.fyIndex = i
                            i++
                            delay(delayTime)
                            continue
                        }
                    }
                }

                // Each step re-renders the whole prefix, not just the new character.
                startIndex += info.translateBody!![i]
                binding.itemPrivateChatTextBubbleTranslate.text =
                    EmojiUtil.renderSmiles(binding.root.context, startIndex, 24)

                // fyIndex holds the last shown index, which a later bind uses to resume.
                info.fyIndex = i
                i++
                delay(delayTime)
            }
        }
    }

    override val menuItems: List<MsgPopupBean>
        get() = allItems

    override val popupView: View
        get() = binding.clContent

    fun bindWithText(position: Int, data: List<IMWrapTimMessage>, text: String?) {
        // The URL must be stored before bindTime, which reads it.
        this.text = text
        bindTime(position, data)
    }
}
