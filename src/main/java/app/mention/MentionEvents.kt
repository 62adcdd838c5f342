/*
 * Parses mention markup with white highlighting and turns taps on mentions into IdPayload events
 * on a shared flow, leaving collectors of eventsState to decide what happens instead of navigating
 * directly.
 */
package app.mention

import android.text.Spanned
import app.gift.event.IdPayload
import com.km.core.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object MentionEvents {
    private val scope = MainScope()

    /**
     * No replay and no buffer: an id emitted while nothing collects is lost, and emit waits until
     * active collectors receive it.
     */
    private val events = MutableSharedFlow<IdPayload>()
    val eventsState: SharedFlow<IdPayload> = events.asSharedFlow()

    private val parser = MentionTagParser(true, R.color.pure_white).apply {
        setClickListener(object : MentionClickableSpan.ClickListener {
            override fun onMentionClick(uid: String?) {
                val uidText = uid ?: return
                val id = uidText.toIntOrNull() ?: return
                // emit suspends, so the click callback launches it on MainScope rather than
                // blocking.
                scope.launch {
                    events.emit(IdPayload(id))
                }
            }
        })
    }

    fun parseContent(content: String): Spanned {
        return MentionHtml.fromHtml(content, parser)
    }
}
