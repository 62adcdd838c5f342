package com.km.core.view.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import app.emoji.filteredEmojis
import com.km.core.composewidget.emoji_pandel.EmojiPageView

/**
 * Emoji panel of the chat input bar: the emoji grid ([EmojiPageView]) typing into the EditText
 * given to [setEditText]. A tap inserts the emoji's "[smile=N]" tag (shown as its image) at the
 * cursor; the delete button acts like the keyboard's backspace.
 */
class EmojiPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var editText: EditText? = null

    private val pageView = EmojiPageView(context).also {
        it.onClickEmoji = { index -> insertEmoji(index) }
        it.onClickDelete = { deleteBeforeCursor() }
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setEditText(editText: EditText) {
        this.editText = editText
    }

    private fun insertEmoji(index: Int) {
        val target = editText ?: return
        // The grid shows the emojis from position 141 of the filtered list on (see EmojiLists).
        val smile = filteredEmojis[index + 141]
        val span = EmojiUtil.createEmojiSpan(context, smile.tag, smile.code, 24)
        val max = target.filters.filterIsInstance<android.text.InputFilter.LengthFilter>()
            .firstOrNull()?.max ?: Int.MAX_VALUE
        // A tag that would not fit under the length limit is not inserted at all.
        if (target.length() + span.length > max) return
        val start = target.selectionStart.coerceAtLeast(0)
        val end = target.selectionEnd.coerceAtLeast(0)
        target.text.replace(minOf(start, end), maxOf(start, end), span)
    }

    private fun deleteBeforeCursor() {
        val target = editText ?: return
        target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
