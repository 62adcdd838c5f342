/*
 * Handles mention elements during parsing. An opening tag leaves a zero-length MentionEntity
 * marker at the current output end. The closing tag turns the text added since then into a
 * MentionClickableSpan carrying that entity, the parser's color settings and its click listener.
 * Other tags are declined so Html handles them.
 */
package app.mention

import android.text.Editable
import android.text.Spanned
import com.km.core.R
import org.xml.sax.Attributes

class MentionTagParser : MentionTagHandler.TagListener {
    private val colorRes: Int
    private val highlight: Boolean
    private var clickListener: MentionClickableSpan.ClickListener? = null

    /**
     * Defaults to highlighting in R.color.color_F02436.
     */
    constructor() {
        this.highlight = true
        this.colorRes = R.color.color_F02436
    }

    constructor(highlight: Boolean, colorRes: Int) {
        this.highlight = highlight
        this.colorRes = colorRes
    }

    private fun <T : Any> findLastSpan(spanned: Spanned, type: Class<T>): T? {
        val mentionSpans = spanned.getSpans(0, spanned.length, type)
        // Returns the last span in getSpans order, or null when there are none.
        return if (mentionSpans.isEmpty()) null else mentionSpans[mentionSpans.size - 1]
    }

    /**
     * Only spans created after this call get the listener; spans already built keep what they had.
     */
    fun setClickListener(spanClickListener: MentionClickableSpan.ClickListener) {
        this.clickListener = spanClickListener
    }

    /**
     * Returning true marks the tag as consumed, so MentionTagHandler keeps it away from Html's own
     * converter.
     */
    override fun onMentionTag(opening: Boolean, tag: String?, output: Editable?, attributes: Attributes?): Boolean {
        if (tag.equals(MentionEntity.TAG)) {
            if (opening) {
                // A mention element without a uid attribute throws here.
                val uid = attributes!!.getValue("uid")
                val mentionEntity = MentionEntity()
                mentionEntity.uid = uid!!
                if (tag.equals(MentionEntity.TAG)) {
                    mentionEntity.tag = MentionEntity.TAG
                }
                // Zero-length marker at the current end; replaced by a clickable span when the tag closes.
                output!!.setSpan(mentionEntity, output.length, output.length, Spanned.SPAN_MARK_MARK)
            } else {
                // The closing tag pairs with the last MentionEntity marker found in the output.
                val mentionEntity = findLastSpan(output!!, MentionEntity::class.java)!!
                val start = output.getSpanStart(mentionEntity)
                output.removeSpan(mentionEntity)
                val length = output.length
                // An empty mention, such as <mention uid="3"></mention>, leaves start equal to
                // length and produces no span.
                if (start != length) {
                    val mentionClickableSpan = MentionClickableSpan(mentionEntity, highlight, colorRes)
                    output.setSpan(mentionClickableSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    clickListener?.let { mentionClickableSpan.setClickListener(it) }
                }
            }
            return true
        }
        return false
    }
}
