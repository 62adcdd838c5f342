/*
 * Builds the chat input bar on top of BaseChatInputLayout by binding the edit box and the emoji,
 * send, function, microphone, snapshot and quote views, then swapping them as the input state,
 * keyboard visibility and typed text change. Numeric states drive the layout: state 4 shows the
 * press-to-talk strip and state 5 the snapshot panel. The visibility flags record which optional
 * buttons the host allows, so that later updates only bring those back. Separate click listener
 * classes read chatListener, the binding and the current state through internal accessors, then
 * call setState and updateVoiceIcon back on this view.
 */
package com.km.tim.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.km.core.view.IMFunsInputView
import com.km.core.view.emoji.EmojiUtil
import com.km.core.view.input.BaseChatInputLayout
import com.km.core.view.input.ChatInputItem
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.InputBarBinding
import kotlin.jvm.JvmOverloads
import im.callback.MessageActions
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import callbacks.VoiceTouchListener

class IMChatInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseChatInputLayout<InputBarBinding>(context, attrs, defStyle) {

    /**
     * Host callbacks, always called null-safely, so a missing listener skips reset, stop and
     * setLabel and lets the button listeners' guards pass.
     */
    private var chatListener: MessageActions? = null
    private var voiceTouchListener: VoiceTouchListener? = null
    /**
     * Requested visibility of the optional buttons, kept so that keyboard and send-button updates
     * show a button again only if the host allowed it.
     */
    private var funcVisible: Boolean = false
    private var micVisible: Boolean = false
    private var snapVisible: Boolean = false
    private var emojiVisible: Boolean = true
    /**
     * Press-to-talk gesture state: where the finger went down, and whether the upward slide
     * currently signals cancel.
     */
    private var touchStartY = 0f
    private var slideCancelled = false

    fun setFuncVisible(funcVisible: Boolean) {
        binding.chatFunc.visibility = if (funcVisible) VISIBLE else GONE
        this.funcVisible = funcVisible
    }

    fun setMicVisible(micVisible: Boolean) {
        binding.chatBottombarMic.visibility = if (micVisible) VISIBLE else GONE
        this.micVisible = micVisible
    }

    fun setSnapVisible(snapVisible: Boolean) {
        binding.chatBottombarSnap.visibility = if (snapVisible) VISIBLE else GONE
        this.snapVisible = snapVisible
    }

    fun setEmojiVisible(emojiVisible: Boolean) {
        binding.chatEmojiBtn.visibility = if (emojiVisible) VISIBLE else GONE
        this.emojiVisible = emojiVisible
    }

    override fun getLayoutResId(): Int = R.layout.layout_im_chat_input

    override fun onKeyboardVisibilityChanged(visible: Boolean, keyboardHeight: Int): Boolean {
        val changed = super.onKeyboardVisibilityChanged(visible, keyboardHeight)
        when (visible) {
            true -> chatListener?.reset()
            else -> chatListener?.stop()
        }
        // The function button shows only when it is allowed and the keyboard is hidden; for
        // example, funcVisible true with the keyboard up gives GONE.
        binding.chatFunc.visibility = if (funcVisible && !visible) VISIBLE else GONE
        return changed
    }

    override fun onTextSent(content: String) {
        super.onTextSent(content)
        chatListener?.setLabel(content)
    }

    override fun onStateChanged(newState: Int) {
        super.onStateChanged(newState)
        // 4：语音输入状态，5：快照面板状态
        binding.chatBottombarMicInput.visibility = if (newState == 4) VISIBLE else GONE
        // INVISIBLE keeps the edit box's space in the layout while the voice strip is shown.
        binding.chatBottombarEdit.visibility = if (newState == 4) INVISIBLE else VISIBLE
        // The note icon shows in every state except 4, and the album icon in every state except 5;
        // in those two states the keyboard-style icon replaces it.
        updateVoiceIcon(newState != 4)
        updateAlbumIcon(newState != 5)
    }

    override fun applyBackground() {
        super.applyBackground()
        // Wires every child view after the base background is applied; setupSnapView registers the
        // panel that getSnapLayout and the snap button rely on.
        bindEmojiButton(binding.chatEmojiBtn)
        bindEditText(binding.chatBottombarEdit)
        bindSendButton(binding.chatBottombarAction)
        bindFuncButton(binding.chatFunc)
        setupMicViews()
        setupSnapView()
        setupQuoteView()
    }

    override fun bindEditText(editText: EditText) {
        super.bindEditText(editText)
        // Multi-line text that wraps up to five visible lines instead of scrolling sideways.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.isSingleLine = false
        editText.maxLines = 5
        editText.setHorizontallyScrolling(false)
    }

    /** 语音按钮图标切换：选中=输入样式，未选中=音符样式 */
    internal fun updateVoiceIcon(showNoteIcon: Boolean) {
        // The selected flag doubles as the mode marker read by MicButtonClickListener: selected
        // means voice mode, where the icon offers a switch back to typing.
        when {
            showNoteIcon -> {
                binding.chatBottombarMic.isSelected = false
                binding.chatBottombarMic.setImageResource(R.drawable.chat_input_sound_icon)
            }

            else -> {
                binding.chatBottombarMic.isSelected = true  // 标记为选中状态
                binding.chatBottombarMic.setImageResource(R.drawable.bottom_bar_icon_input)
            }
        }
    }

    /** 相册按钮图标切换：showAlbumIcon=相册样式，否则=输入样式 */
    private fun updateAlbumIcon(showAlbumIcon: Boolean) {
        when {
            showAlbumIcon -> binding.chatBottombarSnap.setImageResource(R.drawable.bottom_bar_album_ltape)
            else -> binding.chatBottombarSnap.setImageResource(R.drawable.bottom_bar_icon_input)
        }
    }

    /** 检查麦克风录音权限，无权限时自动发起申请 */
    private fun checkRecordPermission(): Boolean {
        // When RECORD_AUDIO is not granted, this requests it with request code 0 and returns false
        // at once; the context must be an Activity or the cast throws.
        val permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        when {
            !permitted -> ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.RECORD_AUDIO), 0
            )
        }
        return permitted
    }

    /** 麦克风按钮点击与按住说话视图的触摸回调 */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupMicViews() {
        binding.chatBottombarMic.isSelected = false
        binding.chatBottombarMic.setOnClickListener(
            MicButtonClickListener(binding.chatBottombarMic, 700L, this)
        )
        binding.chatBottombarMicInput.setText(R.string.im_mic_default)
        // Every touch is consumed; without the permission the gesture does nothing and permission
        // is requested again.
        binding.chatBottombarMicInput.setOnTouchListener { _, event ->
            if (checkRecordPermission()) {
                when {
                    // Down starts recording and clears the cancel flag; up or cancel always calls
                    // onRecordFinish, whatever the slide state.
                    event.action == MotionEvent.ACTION_DOWN -> {
                        slideCancelled = false
                        touchStartY = event.y
                        voiceTouchListener?.onRecordStart()
                        binding.chatBottombarMicInput.setText(R.string.im_mic_press)
                    }

                    event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                        touchStartY = 0f
                        voiceTouchListener?.onRecordFinish()
                        binding.chatBottombarMicInput.setText(R.string.im_mic_default)
                    }

                    event.action == MotionEvent.ACTION_MOVE -> {
                        val currentY = event.y
                        voiceTouchListener?.let { listener ->
                            when {
                                // The hint fires only when the threshold is crossed. If 20 dp
                                // converts to 60 px, a down at y 500 then a move to 430 (70 px up)
                                // sets cancel, and a move back to 460 (40 px up) clears it.
                                touchStartY - currentY > DisplayUtils.dpToPx(20f) && !slideCancelled -> {
                                    slideCancelled = true
                                    listener.onCancelHintChanged(slideCancelled)
                                }

                                touchStartY - currentY <= DisplayUtils.dpToPx(20f) && slideCancelled -> {
                                    slideCancelled = false
                                    listener.onCancelHintChanged(slideCancelled)
                                }
                            }
                        }
                    }
                }
            }
            true
        }
    }

    /** 引用消息视图 */
    private fun setupQuoteView() {
        binding.ivDeleteQuote.setOnClickListener(QuoteCloseClickListener(binding.ivDeleteQuote, 700L))
        BackgroundBuilder(binding.tvQuote)
            .setBackgroundColor(resources.getColor(R.color.color_999999_a10), DisplayUtils.dpToPx(30f))
    }

    /** 快照控件 */
    private fun setupSnapView() {
        val snapView = IMSnapPhotoView(context)
        // Registers the snapshot view as extra layout 1003 with a 260 dp size; getSnapLayout finds
        // it by the same id, and the snap button receives the same instance.
        addExtraLayout(ChatInputItem(1003, 5, snapView), DisplayUtils.dpToPx(260f))
        binding.chatBottombarSnap.setOnClickListener(
            SnapButtonClickListener(binding.chatBottombarSnap, 700L, this, snapView)
        )
    }

    /** 根据输入框是否有内容切换发送、麦克风与快照按钮 */
    override fun updateSendButton(sendView: View, hasContent: Boolean) {
        super.updateSendButton(sendView, hasContent)
        when {
            // Reads as (send visible) != hasContent, so views change only when the send button
            // disagrees with the text. For example, with send visible and the text cleared, send
            // is hidden and mic and snap return if their flags allow.
            binding.chatBottombarAction.visibility == VISIBLE != hasContent -> {
                // 有输入文本时：显示发送按钮，隐藏麦克风和相册
                binding.chatBottombarAction.visibility = if (hasContent) VISIBLE else GONE
                binding.chatBottombarMic.visibility = if (micVisible && !hasContent) VISIBLE else GONE
                binding.chatBottombarSnap.visibility = if (snapVisible && !hasContent) VISIBLE else GONE
            }
        }
    }

    /** 设置输入框文本并刷新发送按钮 */
    fun setText(text: String) {
        binding.chatBottombarEdit.setText(text)
        // Refreshes the buttons from the resulting text, where null or empty counts as no content.
        updateSendButton(binding.chatBottombarAction, !binding.chatBottombarEdit.text.isNullOrEmpty())
    }

    /** 设置聊天输入回调 */
    fun setIMChatInputListener(listener: MessageActions) {
        chatListener = listener
    }

    fun setVoiceTouchListener(listener: VoiceTouchListener?) {
        voiceTouchListener = listener
    }

    fun getEmojiView(): View = binding.chatEmojiBtn

    /**
     * Returns null if extra layout 1002 is absent or is not an IMFunsInputView.
     */
    fun getIMFunsInputView(): IMFunsInputView? =
        getExtraLayout(1002)?.extraView as? IMFunsInputView

    fun setQuoteMessage(msg: IMWrapTimMessage?) {
        // Hidden first, so a null message clears the quote bar; a non-null one shows it with its
        // quoteText rendered through EmojiUtil.
        binding.clQuote.visibility = GONE
        msg?.let {
            binding.clQuote.visibility = VISIBLE
            binding.tvQuote.text = EmojiUtil.renderSmiles(context, it.quoteText, 24)
        }
    }

    fun getSnapLayout(): IMSnapPhotoView? =
        getExtraLayout(1003)?.extraView as? IMSnapPhotoView

    fun getSnedView(): View = binding.chatBottombarAction

    override fun bindFuncButton(iconView: ImageView) {
        super.bindFuncButton(iconView)
        // Set after super, so this throttled listener is the one left on the icon.
        iconView.setOnClickListener(FuncButtonClickListener(iconView, 700L, this))
    }

    /** 供点击监听器读取的内部状态 */
    internal fun chatListenerOf(): MessageActions? = chatListener

    /**
     * These accessors let the click listener classes in the module read private state;
     * MicButtonClickListener uses bindingOf to read the mic button's selected flag.
     */
    internal fun bindingOf(): InputBarBinding = binding

    internal fun currentStateOf(): Int = mCurrentState
}
