package livechat

import com.km.live.view.LiveChatInputLayout

/**
 * Gets the text a [LiveChatInputLayout] sent (already through the sensitive-word filter), with the
 * input view it came from.
 */
fun interface LiveChatInputListener {
    fun onContentPosted(view: LiveChatInputLayout, content: String)
}
