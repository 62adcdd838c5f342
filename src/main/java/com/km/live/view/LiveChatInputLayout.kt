/*
 * Specialises the shared chat input bar for the live room. The base class supplies the layout
 * through getLayoutResId and calls applyBackground, where the emoji button, edit text and send
 * button are handed back to it. After the base class handles a sent message, the text is passed to
 * an optional listener on a later pass of the main thread.
 */
package com.km.live.view

import android.content.Context
import android.util.AttributeSet
import com.km.core.view.input.BaseChatInputLayout
import com.km.live.R
import app.live.databinding.ChatInputBarBinding
import livechat.LiveChatInputListener

class LiveChatInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseChatInputLayout<ChatInputBarBinding>(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.layout_live_chat_input

    /**
     * Null until the hosting screen sets a listener; until then, sent text reaches no one outside
     * the base class.
     */
    private var liveChatInputListener: LiveChatInputListener? = null

    // 允许外部设置事件监听
    fun setLiveChatInputListener(listener: LiveChatInputListener) {
        liveChatInputListener = listener
    }

    override fun applyBackground() {
        super.applyBackground()
        // The binding is only used here, after the base class has inflated the layout from
        // getLayoutResId.
        bindEmojiButton(binding.chatEmojiBtn)
        bindEditText(binding.chatBottombarEdit)
        bindSendButton(binding.chatBottombarAction)
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean, height: Int): Boolean {
        return super.onKeyboardVisibilityChanged(visible, height)
    }

    override fun onTextSent(content: String) {
        super.onTextSent(content)
        // Posting delays the listener until the base class has finished its own send handling.
        post { onContentPosted(this, content) }
    }

    private fun onContentPosted(view: LiveChatInputLayout, content: String) {
        liveChatInputListener?.onContentPosted(view, content)
    }

}
