/*
 * Clickable span for one parsed mention: it forwards taps to an optional listener with the
 * entity's uid, and paints the mention text without underline in either a chosen color or a
 * default one.
 */
package app.mention

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.navigation.resolveIntRes
import com.km.core.R

class MentionClickableSpan(
    val entity: MentionEntity,
    private val highlight: Boolean,
    private val colorRes: Int
) : ClickableSpan() {
    interface ClickListener {
        fun onMentionClick(uid: String?)
    }

    private var clickListener: ClickListener? = null

    fun setClickListener(spanClickListener: ClickListener) {
        this.clickListener = spanClickListener
    }

    override fun onClick(widget: View) {
        // With no listener set, a tap does nothing.
        clickListener?.onMentionClick(entity.uid)
    }

    /**
     * Example: highlight true with uid "5" uses colorRes, while a null or empty uid, or highlight
     * false, falls back to R.color.font_black.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        if (!entity.uid.isNullOrEmpty() && highlight) {
            ds.color = resolveIntRes(colorRes)
        } else {
            ds.color = resolveIntRes(R.color.font_black)
        }
    }
}
