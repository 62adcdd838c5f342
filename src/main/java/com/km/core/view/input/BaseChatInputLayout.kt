/*
 * Builds a chat input bar that swaps between the soft keyboard and panels below it, tracked by one
 * integer state: 0 nothing open, 1 keyboard, 2 emoji panel, 3 more panel. Construction inflates
 * the base layout, puts the subclass binding into the input container, loads the saved keyboard
 * height and registers three panels whose status values match states 1 to 3. Everything goes
 * through setState: refreshState shows each panel whose status equals the state, hides the rest,
 * updates the icons, opens or hides the keyboard, then calls onStateChanged. The bind methods
 * attach the edit text and buttons, whose listeners and the keyboard visibility callback call
 * setState, while sending passes text through the sensitive word filter before onTextSent.
 */
package com.km.core.view.input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.view.IMFunsInputView
import com.km.core.view.emoji.EmojiPanelLayout
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.preferences.AppPreferences
import app.util.tintCursor
import app.util.DisplayUtils
import app.util.InputUtils
import util.KeyboardUtils
import app.util.SensitiveWordFilter

/**
 * 消息输入框基类
 * 包含底部功能栏、键盘处理、表情面板等通用逻辑。
 * 子类通过 [getLayoutResId] 提供主输入区布局，在回调方法中补充差异化逻辑。
 */
abstract class BaseChatInputLayout<T : ViewDataBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Enforced by the LengthFilter installed in bindEditText.
         */
        private const val MAX_INPUT_LENGTH = 150
    }

    /**
     * Assigned in init, inflated into the inputLayout container with attachToParent true.
     */
    protected lateinit var binding: T

    /** 输入框区域 */
    private val inputLayout: FrameLayout by lazy {
        // Lazy, so the lookup only works after the base layout is inflated in init.
        findViewById<FrameLayout>(R.id.inputLayout)!!
    }

    /** 底部功能面板区域 (表情 / 更多 / 空白占位) */
    private val functionLayout: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.functionLayout)!!
    }

    /**
     * 0 none, 1 keyboard, 2 emoji panel, 3 more panel; matched against each ChatInputItem status.
     */
    protected var mCurrentState = 0
    private var isKeyboardVisible = false
    /**
     * True in the keyboard state 1 as well as the panel states.
     */
    fun isExtraLayoutShowing(): Boolean = mCurrentState != 0
    private var lastText = ""
    /**
     * Every built-in panel is sized to this value, so a panel opened in place of the keyboard
     * keeps the same height; defaults to 264dp in pixels before any height is saved.
     */
    private var keyboardHeight = 0
    /**
     * Keyed by item id; insertion order decides iteration order in refreshState and
     * updateExtraLayoutSizes.
     */
    private val extraLayoutStore by lazy { LinkedHashMap<Int, ChatInputItem>() }

    init {
        LayoutInflater.from(context).apply {
            // Order matters: the base layout must exist before inputLayout is looked up, and
            // keyboardHeight must be read before initExtraLayouts sizes the panels with it.
            inflate(R.layout.layout_base_chat_input, this@BaseChatInputLayout)
            binding = DataBindingUtil.inflate(this, getLayoutResId(), inputLayout, true)
            keyboardHeight = AppPreferences.getInstance()
                .getInt2("keyboard_height", DisplayUtils.dpToPx(264f))
            initExtraLayouts()
            applyBackground()
        }
    }

    /** 子类提供主输入区布局 id，基类通过 [inputLayout] 容器统一加载 */
    abstract fun getLayoutResId(): Int

    /** 聊天输入区背景色 */
    protected fun getChatInputBackground(): Int = resolveIntRes(R.color.white)

    open fun setContextAndView(context: Context) {
        // The context must be a BasicActivity or the cast throws; until this is called, keyboard
        // events never reach onKeyboardVisibilityChanged.
        KeyboardUtils.setOnKeyboardVisibilityListener(context as BasicActivity) { visible, height ->
            onKeyboardVisibilityChanged(visible, height)
        }
    }

    /** 应用背景色；子类可覆写本方法自定义 */
    protected open fun applyBackground() {
        // Runs during init, before the view is attached, when rootView resolves to this layout
        // itself.
        rootView.setBackgroundColor(getChatInputBackground())
    }

    /** 底部功能面板容器 */
    fun getFunctionLayoutView(): View = functionLayout

    /**
     * A shown keyboard with a new height is saved and applied to all panels, e.g. a default of
     * 264dp replaced by a measured 800px resizes each panel to 800px; it then enters state 1. On
     * hide, only the placeholder panel is hidden and focus cleared; mCurrentState is left
     * unchanged. Always returns false.
     */
    open fun onKeyboardVisibilityChanged(visible: Boolean, height: Int): Boolean {
        isKeyboardVisible = visible
        if (visible) {
            if (height != keyboardHeight) {
                AppPreferences.getInstance().setInt("keyboard_height", height)
                keyboardHeight = height
                updateExtraLayoutSizes()
            }
            if (mCurrentState != 1) {
                setState(1)
            }
        } else {
            if (mCurrentState != 0) {
                extraLayoutStore[1000]?.hide()
                editText?.clearFocus()
            }
        }
        return false
    }

    // ========== 扩展面板 ==========

    fun addExtraLayout(item: ChatInputItem, height: Int) {
        // Uses the given height, unlike the private overload, but updateExtraLayoutSizes later
        // overwrites it with keyboardHeight when the keyboard height changes.
        extraLayoutStore[item.id] = item
        item.hide()
        functionLayout.addView(item.extraView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }

    /**
     * Looks up by item id (1000 to 1002 for the built-in panels), not by position; null when
     * absent.
     */
    fun getExtraLayout(index: Int): ChatInputItem? {
        return extraLayoutStore[index]
    }

    /**
     * No-op when already in state 0.
     */
    fun resetState() {
        if (mCurrentState != 0) {
            setState(0)
            editText?.clearFocus()
        }
    }

    /**
     * No equality check, so re-setting the same state reruns the refresh, including the keyboard
     * request.
     */
    fun setState(state: Int) {
        mCurrentState = state
        refreshState()
    }

    private fun refreshState() {
        extraLayoutStore.forEach { (_, item) ->
            if (item.status == mCurrentState) item.show() else item.hide()
        }
        emojiView?.let { updateEmojiIcon(it, mCurrentState == 2) }
        funcView?.let {
            if (mCurrentState == 3) {
                it.setImageResource(R.drawable.bottom_bar_more_ltape_selected)
            } else {
                it.setImageResource(R.drawable.bottom_bar_more_ltape)
            }
        }
        if (mCurrentState == 1) {
            // State 1 shows the blank placeholder at keyboard height while the keyboard opens
            // after a 100ms delay.
            editText?.let { InputUtils.showKeyboardDelayed(it, 100) }
        } else {
            editText?.let { InputUtils.hideKeyboard(it) }
        }
        onStateChanged(mCurrentState)
    }

    private fun addExtraLayout(item: ChatInputItem) {
        extraLayoutStore[item.id] = item
        item.hide()
        functionLayout.addView(item.extraView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight))
    }

    /**
     * The blank View (status 1) only reserves the keyboard's space; emoji (2) and more (3) are
     * real panels.
     */
    private fun initExtraLayouts() {
        val view = View(context)
        addExtraLayout(ChatInputItem(1000, 1, view))
        val emoji = EmojiPanelLayout(context)
        addExtraLayout(ChatInputItem(1001, 2, emoji))
        val more = IMFunsInputView(context)
        addExtraLayout(ChatInputItem(1002, 3, more))
    }

    private fun updateExtraLayoutSizes() {
        extraLayoutStore.forEach { (_, item) ->
            item.extraView.layoutParams.apply {
                width = LayoutParams.MATCH_PARENT
                height = keyboardHeight
            }.also { item.extraView.layoutParams = it }
        }
    }

    /**
     * 状态切换完成后的回调，可用于控制动画等。
     * 默认空实现，子类不关注可不覆写。
     */
    protected open fun onStateChanged(state: Int) {}

    // ========== editText ==========

    private var editText: EditText? = null

    /**
     * Only the Send action is consumed; returning false leaves other actions to the default
     * handling.
     */
    private fun handleEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Matches the imeOptions set in bindEditText.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTypedText()
            return true
        }
        return false
    }

    /**
     * Does nothing without a bound edit text or with empty text; onTextSent receives filteredText
     * whatever the hasSensitiveWords flag says.
     */
    private fun sendTypedText() {
        val editText = editText ?: return
        val text = editText.text?.toString() ?: return
        if (text.isEmpty()) return
        SensitiveWordFilter.getInstance()
            .filterSensitiveWords(text, object : SensitiveWordFilter.FilterCallback {
                override fun onFilterResult(hasSensitiveWords: Boolean, filteredText: String) {
                    onTextSent(filteredText)
                }
            })
        // Clearing fires the TextWatcher, which disables the send button again.
        this.editText?.setText("")
    }

    /**
     * 文本发送回调，参数为经敏感词过滤后的文本。
     * 子类负责真正发送消息。
     */
    open fun onTextSent(content: String) {}

    open fun bindEditText(editText: EditText) {
        this.editText = editText
        editText.tintCursor(Color(4293927990L).toArgb())
        // The emoji panel is registered in init, so it is present here and is pointed at this edit
        // text.
        val panel = getExtraLayout(1001)?.extraView
        if (panel is EmojiPanelLayout) {
            panel.setEditText(editText)
        }
        // Plain single-line text, so Enter raises the IME action set on the next line.
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.imeOptions = EditorInfo.IME_ACTION_SEND
        editText.setOnEditorActionListener { tv, actionId, event ->
            handleEditorAction(tv, actionId, event)
        }
        // Returning false lets the EditText still take focus and place the cursor after the state
        // switches to keyboard.
        editText.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                setState(1)
            }
            false
        }
        // Replaces any filters already on the edit text.
        editText.filters = arrayOf(InputFilter.LengthFilter(MAX_INPUT_LENGTH))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                lastText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Reads the bound edit text rather than s to decide whether send is enabled.
                val hasText = this@BaseChatInputLayout.editText?.text?.isNotEmpty() == true
                sendView?.let { updateSendButton(it, hasText) }
            }
        })
    }

    // ========== emojiView ==========

    private var emojiView: ImageView? = null

    /**
     * True means the emoji panel is open, so the icon offers the keyboard instead.
     */
    open fun updateEmojiIcon(emojiView: ImageView, isKeyboardShowing: Boolean) {
        if (isKeyboardShowing) {
            emojiView.setImageResource(R.drawable.icon_moment_keyboard)
        } else {
            emojiView.setImageResource(R.drawable.icon_moment_emoji)
        }
    }

    open fun bindEmojiButton(emojiView: ImageView) {
        this.emojiView = emojiView
        updateEmojiIcon(emojiView, false)
        // Clicks are throttled to one per 700ms.
        emojiView.setOnClickListener(EmojiClickListener(emojiView, 700L, this, emojiView))
    }

    // ========== funcView ==========

    private var funcView: ImageView? = null

    open fun bindFuncButton(funcView: ImageView) {
        this.funcView = funcView
        funcView.setOnClickListener(FuncClickListener(funcView, 700L, this))
    }

    // ========== sendView ==========

    private var sendView: View? = null

    open fun bindSendButton(sendView: View) {
        this.sendView = sendView
        // Starts disabled until the TextWatcher sees text.
        sendView.isEnabled = false
        sendView.setOnClickListener(SendClickListener(sendView, 700L, this))
    }

    open fun updateSendButton(sendView: View, enabled: Boolean) {
        sendView.isEnabled = enabled
    }

    // ========== click listeners ==========

    class EmojiClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val layout: BaseChatInputLayout<*>,
        private val emojiView: ImageView
    ) : View.OnClickListener {

        /**
         * Timestamps of accepted clicks are kept in the view tag; a click within delayMillis of
         * the last one is dropped, e.g. accepted at 1000, then 1500 is dropped (500 ≤ 700) and
         * 1800 accepted. Checkable targets skip the throttle.
         */
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() <= delayMillis && target !is Checkable) {
                return
            }
            target.setTagLong(now)
            val btn = target as ImageView
            // Toggles between emoji panel and keyboard, never to state 0.
            if (layout.mCurrentState == 2) {
                layout.setState(1)
                layout.updateEmojiIcon(emojiView, false)
            } else {
                layout.setState(2)
                layout.updateEmojiIcon(emojiView, true)
            }
        }
    }

    class FuncClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val layout: BaseChatInputLayout<*>
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() <= delayMillis && target !is Checkable) {
                return
            }
            target.setTagLong(now)
            val btn = target as ImageView
            // Toggles between the more panel and state 0, so closing it does not reopen the
            // keyboard.
            if (layout.mCurrentState == 3) {
                layout.setState(0)
            } else {
                layout.setState(3)
            }
        }
    }

    class SendClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val layout: BaseChatInputLayout<*>
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() <= delayMillis && target !is Checkable) {
                return
            }
            target.setTagLong(now)
            // The nested class can call the private sendTypedText because it is declared inside
            // the layout.
            layout.sendTypedText()
        }
    }
}
