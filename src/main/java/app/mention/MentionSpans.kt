/*
 * Builds a single styled mention from an AtUserInfo and reads mentions back out of edited text.
 * createMentionText goes through the same markup path as MentionHtml, then covers the result with
 * a MentionPlaceholderSpan so it renders as one colored block. extractMentions recovers uid and
 * nick from the MentionClickableSpan ranges.
 */
package app.mention

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import app.live.model.AtUserInfo

object MentionSpans {
    /**
     * Default-highlight parser, created on first use and shared by all calls.
     */
    private val lazyHandler by lazy { createHandler() }
    private val handler: MentionTagParser get() = lazyHandler

    private fun createHandler(): MentionTagParser = MentionTagParser()

    fun createMentionText(atUserInfo: AtUserInfo): Spannable {
        // The nick is HTML-encoded so characters like < or & stay as text instead of breaking the
        // markup.
        val content = """<html><${MentionEntity.TAG} uid="${atUserInfo.uid}">@${TextUtils.htmlEncode(atUserInfo.nick.toString())}</${MentionEntity.TAG}></html>"""
        val spannedText = MentionHtml.fromHtmlInternal(content, handler)
        (spannedText as Spannable).setSpan(MentionPlaceholderSpan(), 0, spannedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedText
    }

    fun extractMentions(spanned: Spanned): List<AtUserInfo> {
        val result = mutableListOf<AtUserInfo>()
        val spans = spanned.getSpans(0, spanned.length, CharacterStyle::class.java)
        val ssb = SpannableStringBuilder(spanned)
        for (span in spans) {
            val start = ssb.getSpanStart(span)
            val end = ssb.getSpanEnd(span)
            if (start < 0) continue
            if (span is MentionClickableSpan) {
                // Every @ is removed, not just the leading one. For example, "@Ann" with uid "12"
                // gives AtUserInfo(12, "Ann"), and a null uid becomes 0.
                val text = ssb.subSequence(start, end).toString().replace("@", "")
                result += AtUserInfo(span.entity.uid?.toInt() ?: 0, text)
            }
        }
        return result
    }
}
