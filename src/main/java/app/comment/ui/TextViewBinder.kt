/*
 * Sets a TextView's text from the editor's draft, which is first parsed by MentionDisplay and then
 * passed to EmojiUtil.renderSmiles with 18.
 */
package app.comment.ui

import android.widget.TextView
import com.km.core.view.emoji.EmojiUtil
import app.comment.ui2.CommentEditorState
import app.mention.MentionDisplay

class TextViewBinder(
    private val editor: CommentEditorState,
) {
    fun bindText(view: TextView) {
        val content = editor.draftText
        view.text = EmojiUtil.renderSmiles(view.context, MentionDisplay.parseContent(content), 18)
    }
}
