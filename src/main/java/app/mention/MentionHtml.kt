/*
 * Converts between mention markup and Spanned text. fromHtml wraps the input and runs
 * Html.fromHtml with a MentionTagHandler that routes mention elements to a MentionTagParser, which
 * produces MentionClickableSpan ranges. toHtml and extractUids go the other way, reading those
 * spans back into markup or uid numbers.
 */
package app.mention

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle

object MentionHtml {
    private fun wrapMentionTag(style: CharacterStyle, text: String): String? {
        if (style is MentionClickableSpan) {
            val entity = style.entity
            if (MentionEntity.TAG == entity.tag) {
                return String.format("<%s uid=\"%s\">%s</%s>", entity.tag, entity.uid, text, entity.tag)
            }
        }
        return null
    }

    fun toHtml(spanned: Spanned): String {
        // Spans are collected from the original but positioned in the copy, so a span no longer
        // present in the copy reports -1 and is skipped.
        val spans = spanned.getSpans(0, spanned.length, CharacterStyle::class.java)
        val ssb = SpannableStringBuilder(spanned)
        for (span in spans) {
            val start = ssb.getSpanStart(span)
            val end = ssb.getSpanEnd(span)
            if (start < 0) continue
            if (span is MentionClickableSpan) {
                val html = wrapMentionTag(span, ssb.subSequence(start, end).toString())
                html?.let { ssb.replace(start, end, it) }
            }
        }
        return ssb.toString()
    }

    /**
     * Uids come back in the order getSpans returns the spans, and mention spans with a null uid
     * are left out.
     */
    fun extractUids(spanned: Spanned): List<Int> {
        val uids = ArrayList<Int>()
        val spans = spanned.getSpans(0, spanned.length, CharacterStyle::class.java)
        val ssb = SpannableStringBuilder(spanned)
        for (span in spans) {
            val start = ssb.getSpanStart(span)
            if (start < 0) continue
            if (span is MentionClickableSpan) {
                val entity = span.entity
                if (MentionEntity.TAG == entity.tag) {
                    entity.uid?.let { uids.add(it.toInt()) }
                }
            }
        }
        return uids
    }

    fun fromHtml(html: String, handler: MentionTagParser): Spanned {
        // Newlines become <br> so line breaks survive HTML parsing. The outer html element is a
        // tag Html does not handle itself, so it reaches MentionTagHandler first and lets it take
        // over the reader before any mention tag is read.
        val text = """<html>${html}</html>""".replace("\n", "<br>")
        return fromHtmlInternal(text, handler)
    }

    /**
     * A new MentionTagHandler is built for each call because it keeps per-parse state.
     */
    fun fromHtmlInternal(html: String?, handler: MentionTagParser): Spanned {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, MentionTagHandler(handler))
    }
}
