/*
 * Shows a tip line: the message body, then a red, non-underlined clickable action text, then a
 * 16dp arrow icon. Tapping the action passes the message's tipsType to the listener set through
 * setListener; with no listener set, a tap does nothing.
 */
package chat.holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.TextViewBaseBinding
import app.navigation.getString
import app.navigation.resolveIntRes
import app.util.DisplayUtils
import span.BlindBoxSpan
import app.text.CustomMovementMethod

class TipsMessageViewHolder(
    val binding: TextViewBaseBinding
) : MessageTimeHolder(binding) {

    private var tipListener: TipClickListener? = null

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        // Indexed directly, so position must lie inside data.
        val item = data[position]

        val builder = SpannableStringBuilder()
        // tipsType 1 adds the intimacy action after a space on the same line. Any other value adds
        // the gift action on a new line.
        val tipsBty = if (item.tipsType == 1) {
            " " + getString(R.string.check_intimacy)
        } else {
            "\n" + getString(R.string.send_gift)
        }

        val content = item.body + tipsBty

        builder.append(content)
        // The span covers exactly the appended action. For example, a 10-character body with a
        // 5-character action gives the range 10 to 15.
        val start = content.length - tipsBty.length
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                getListener()?.onTipClick(item.tipsType)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = resolveIntRes(R.color.color_F02436)
            }
        }, start, start + tipsBty.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The "[more]" placeholder is drawn as the arrow icon
        builder.append("[more]")

        val nextIcon = ResourcesCompat.getDrawable(
            binding.root.resources,
            R.drawable.common_icon_next_red, null
        )!!
        // The icon needs bounds to draw inside the span; here it is 16dp square.
        nextIcon.setBounds(0, 0, DisplayUtils.dpToPx(16f), DisplayUtils.dpToPx(16f))
        val builderBlind = BlindBoxSpan(nextIcon)
        // Covers the last 6 characters, which are exactly the "[more]" placeholder.
        builder.setSpan(builderBlind, builder.length - 6, builder.length, 1)

        val spanned: Spanned = SpannedString(builder)
        binding.tvText.movementMethod = CustomMovementMethod()
        binding.tvText.text = spanned
    }

    fun getListener(): TipClickListener? = tipListener

    fun setListener(listener: TipClickListener?) {
        this.tipListener = listener
    }

    interface TipClickListener {
        fun onTipClick(type: Int)
    }
}
