/*
 * Builds the enter-room line, in which the VIP, fans or guard icon views are set up, turned into
 * bitmap spans, and followed by the nick, the enter text and any car name. On a first bind the
 * icons are captured after layout through post, and their drawables are cached in the item's
 * drawableList. Later binds of the same item append the cached drawables at once. The boundText
 * field ties each posted capture to the bind that scheduled it.
 */
package app.live.message2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.view.View
import app.binding.AbstractFansVipBinding
import app.locale.LanguageManager
import app.navigation.getString
import com.km.core.R
import com.km.core.room.model.LiveMsgItem
import live.welvilio.WelviLioIconState
import order.hasSetting
import order.toGuardInfo
import privacy.PrivacyRepository
import span.BlindBoxSpan

class EnterMessageHolder(private val binding: AbstractFansVipBinding) : LiveMsgBaseViewHolder(binding) {

    // The text of the latest bind; icon captures posted by an earlier bind are dropped
    private var boundText: SpannableStringBuilder? = null

    fun bindItem(position: Int, item: LiveMsgItem) {
        val from = item.from
        // Clears the previous item's text, since the new text may only arrive after the posted
        // captures run.
        binding.content.text = null
        val iconViewList = arrayListOf<View>()

        // The VIP icon and red bubble appear only when the level is non-zero and the sender has
        // not set HideEnterTip; a null vipLevel counts as 0 and takes the normal bubble.
        if ((from.vipLevel ?: 0) != 0 && !from.hasSetting(PrivacyRepository.PrivacyOption.HideEnterTip)) {
            binding.vipIcon.level = from.vipLevel!!
            setRedBubble(binding.frame, item)
            iconViewList.add(binding.vipIcon)
        } else {
            loadBubble(binding.frame, item)
        }
        // Exactly one of the fans or guard icons joins the list, so it holds one or two views.
        if ((from.fansLv ?: 0) > 0) {
            binding.welviLioIcon.state = WelviLioIconState(from.fansLv ?: 1, from.fansIcon ?: "", from.fansBgColor ?: "", from.fansName ?: "")
            iconViewList.add(binding.welviLioIcon)
        } else {
            iconViewList.add(binding.guardLevel)
            binding.guardLevel.state = from.toGuardInfo()

        }
        val ssb = SpannableStringBuilder()
        boundText = ssb
        // Cached drawables skip capture, and the enter text is appended once, after the last
        // drawable.
        if (item.drawableList.size > 0) {
            for ((i, drawable) in item.drawableList.withIndex()) {
                appendIconSpan(ssb, drawable)
                if (i == item.drawableList.size - 1) {
                    appendEnterText(ssb, item)
                }
            }
        } else {
            // Icons are captured once they have been measured; the text follows the last one
            for ((i, iconView) in iconViewList.withIndex()) {
                // A posted block runs after layout, so measured sizes are set, and posted blocks
                // run in order, so spans are appended in list order.
                iconView.post {
                    if (boundText === ssb) addIconSpan(iconView, this, ssb, item, i, iconViewList)
                }
            }
        }
    }

    private fun addIconSpan(iconView: View, holder: EnterMessageHolder, ssb: SpannableStringBuilder, data: LiveMsgItem, i: Int, iconViewList: ArrayList<View>) {
        // An unmeasured view adds no span and is not cached, so later binds reuse only the
        // drawables that were captured; the enter text is still appended when this is the last
        // index.
        if (iconView.measuredHeight > 0 && iconView.measuredWidth > 0) {
            val bitmap = holder.captureView(iconView)
            val drawable = BitmapDrawable(iconView.resources, bitmap)
            drawable.setBounds(0, 0, iconView.measuredWidth, iconView.measuredHeight)
            holder.appendIconSpan(ssb, drawable)
            data.drawableList.add(drawable)
        }
        if (i == iconViewList.size - 1) {
            holder.appendEnterText(ssb, data)
        }
    }

    private fun appendEnterText(ssb: SpannableStringBuilder, data: LiveMsgItem) {
        val from = data.from
        // Length is 0 for a null nick, matching the empty string appended for it.
        val len = from.nick?.length ?: 0
        val nickPos = ssb.length
        ssb.append(from.nick ?: "")
        // The span covers only the nick; for example, with two icons the builder holds 4
        // characters, so a 5-letter nick gets the span 4..9.
        setTranslucentWhiteSpan(nickPos, len + nickPos, ssb)

        fun appendCarText(builder: SpannableStringBuilder, data: LiveMsgItem) {
            data.carInfo?.let { carInfo ->
                if (carInfo.name != null) {
                    builder.append(getString(R.string.seat_car))
                    // This nickPos shadows the outer one and marks where the car name starts.
                    val nickPos = builder.length
                    builder.append(carInfo.name)
                    setWhiteSpan(nickPos, nickPos + carInfo.name.length, builder)
                }
            }
        }

        // Taiwan shows the car before the enter-room text
        if (LanguageManager.currentLanguage == LanguageManager.AppLanguage.TAIWAN) {
            appendCarText(ssb, data)
            ssb.append(getString(R.string.live_msg_enter_room))
        } else {
            ssb.append(getString(R.string.live_msg_enter_room))
            appendCarText(ssb, data)
        }
        
        // The text is set only once every part has been appended.
        binding.content.text = ssb
    }

    private fun appendIconSpan(ssb: SpannableStringBuilder, drawable: BitmapDrawable) {
        // Each icon takes one "#" character covered by a span that draws the drawable, followed by
        // a space.
        ssb.append("#")
        ssb.setSpan(BlindBoxSpan(drawable), ssb.length - 1, ssb.length, 1)
        ssb.append(" ")
    }

    /**
     * The drawing cache flags are set only around the draw, and the cache is freed afterwards.
     */
    fun captureView(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val bitmap = loadBitmapFromView(view)
        view.destroyDrawingCache()
        return bitmap
    }

    /**
     * Needs a measured width and height above zero, which addIconSpan checks; the view is laid out
     * at the origin and then drawn into the bitmap's canvas.
     */
    fun loadBitmapFromView(view: View): Bitmap {
        val measuredHeight = view.measuredHeight
        val measuredWidth = view.measuredWidth
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        view.layout(0, 0, measuredWidth, measuredHeight)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
