/*
 * Shared entry point that turns mention markup into Spanned text whose mention taps open that
 * user's page, using one default-highlight parser for every call.
 */
package app.mention

import android.text.Spanned
import app.context.AppContextHolder
import app.navigation.openUserPageDefaults

object MentionDisplay {
    private val parser = MentionTagParser()

    init {
        parser.setClickListener(object : MentionClickableSpan.ClickListener {
            override fun onMentionClick(uid: String?) {
                // A null or non-numeric uid is ignored, so tapping such a mention does nothing.
                val uidInt = uid?.toIntOrNull() ?: return
                val context = AppContextHolder.getContext()
                openUserPageDefaults(context, uidInt)
            }
        })
    }

    fun parseContent(content: String): Spanned {
        return MentionHtml.fromHtml(content, parser)
    }
}
