package com.km.core.view.emoji

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input field that shows "[smile=N]" tags as emoji images. Text set from code and text pasted in
 * is rendered through [EmojiUtil.renderSmiles]; the tags stay in the text, so getText() still
 * returns them for sending.
 */
class EmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(EmojiUtil.renderSmiles(context, text, EMOJI_SIZE), type)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val handled = super.onTextContextMenuItem(id)
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // Re-render the whole text and keep the cursor where the paste left it.
            val cursor = selectionEnd
            val rendered = EmojiUtil.renderSmiles(context, text?.toString(), EMOJI_SIZE)
            super.setText(rendered, BufferType.EDITABLE)
            setSelection(cursor.coerceIn(0, length()))
        }
        return handled
    }

    private companion object {
        /** Emoji size handed to EmojiUtil (scaled to dp there). */
        const val EMOJI_SIZE = 24
    }
}
