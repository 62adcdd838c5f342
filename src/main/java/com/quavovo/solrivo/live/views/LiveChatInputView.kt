/*
 * Provides a bottom chat input bar for a live room that rises above the soft keyboard and can swap
 * the keyboard for an emoji panel. It opens when the activity's LiveRoomViewModel fires
 * show-input, show-chat or reply-user events, which it subscribes to once, on first attach. It
 * closes on send, on emoji pick or on back. Sending runs the text through SensitiveWordFilter,
 * then gives the filtered text to LiveRoomViewModel in chat mode, or otherwise to LiveMsgViewModel
 * with any reply user. A global layout listener on the window's decor view, added on attach and
 * removed on detach, keeps its bottom margin equal to the keyboard height.
 */
package com.quavovo.solrivo.live.views

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider

import com.km.core.view.EditItem
import com.km.core.view.ToastUtils
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.model.LRoomUserInfo
import com.quavovo.solrivo.widgets.views.EmojiLayout

import utils.LifecycleUtils
import utils.ViewUtils

import app.util.SensitiveWordFilter
import util.DensityUtils
import util.KeyboardUtils
import app.util.LocalizedStrings
import app.util.TextFormatUtils

import androidx.activity.ComponentActivity
import app.ui.ActivityTracker

import viewmodel.LiveMsgViewModel
import viewmodel.LiveRoomViewModel

import databinding.ChatInputBinding

import kotlin.math.abs

class LiveChatInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, EditItem.TextChangeListener, ViewTreeObserver.OnGlobalLayoutListener, EmojiLayout.OnEmojiSelectListener {

    private val binding: ChatInputBinding = ChatInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val editText: EditText = binding.chatInput.editText
    /**
     * Upper limit in TextFormatUtils.textWidth units, not characters.
     */
    private val maxLength = 5000
    /**
     * True sends to LiveRoomViewModel.sendChat, false to LiveMsgViewModel.sendMessage; set by each
     * openInput call.
     */
    private var chatMode = false
    private var roomUser: LRoomUserInfo? = null
    /**
     * Bottom margin last applied by onGlobalLayout, so an unchanged offset can return early.
     */
    private var keyboardOffset = 0
    private val visibleFrame = Rect()
    /**
     * Zero means not yet measured; filled lazily on the first layout pass and then kept.
     */
    private var fullHeight = 0
    private var decorView: View? = null
    /**
     * Keeps observers from being added again when the view is detached and re-attached.
     */
    private var observing = false

    init {
        setBackgroundColor(ViewUtils.getColor(R.color.bg_gray_white))
        editText.hint = App.getStringRes(R.string.chat_with_us)
        editText.setOnClickListener(this)
        binding.chatInput.setTextListener(this)
        binding.emojiLayout.setEditText(editText)
        binding.emojiLayout.setModeAndListener(2, this)
        binding.root.setOnClickListener(this)
        binding.chatEmojiBtn.setOnClickListener(this)
        binding.chatAction.setOnClickListener(this)
        // Stays disabled until afterTextChanged sees non-blank text.
        binding.chatAction.isEnabled = false
        binding.showEmoji = false
    }

    private fun hideKeyboard() {
        KeyboardUtils.hide(editText)
    }

    private fun resetEmojiIcon() {
        binding.chatEmojiBtn.setImageResource(R.drawable.ic_im_emoji_pressed)
        binding.showEmoji = false
    }

    private fun observeViewModel() {
        if (observing) {
            return
        }
        observing = true
        // The ViewModels come from the top activity, so this view shares them with whatever else
        // in that activity asks ViewModelProvider for the same classes.
        val activity = ActivityTracker.getTopActivity() as? ComponentActivity ?: return
        val roomViewModel = ViewModelProvider(activity).get(LiveRoomViewModel::class.java)
        roomViewModel.showInputEvent().observe(LifecycleUtils.getLifecycleOwner(this)) { openInput(false) }
        roomViewModel.replyUserEvent().observe(LifecycleUtils.getLifecycleOwner(this)) { userInfo -> setReplyUser(userInfo!!) }
        roomViewModel.showChatEvent().observe(LifecycleUtils.getLifecycleOwner(this)) { openInput(true) }
    }

    private fun registerLayoutListener() {
        val activity = LifecycleUtils.getActivity(this)
        activity?.let {
            it.window?.decorView?.let { decorView ->
                this.decorView = decorView
                // Removing before adding keeps a second attach from registering the listener twice
                // on the same decor view.
                this.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                this.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
            }
        }
    }

    private fun sendMessage() {
        if (editText.text.isEmpty()) {
            binding.chatAction.isEnabled = false
            return
        }
        // Captured now because hideInput below clears roomUser before the filter callback may run.
        val user = roomUser
        SensitiveWordFilter.getInstance().filterSensitiveWords(editText.text.toString(), object : SensitiveWordFilter.FilterCallback {
            override fun onFilterResult(hasSensitiveWords: Boolean, content: String) {
                // The callback is posted so the ViewModel call runs on the main thread; the text
                // sent is the content the filter returns, whatever hasSensitiveWords is.
                post { dispatchMessage(content, user) }
            }

            private fun dispatchMessage(content: String, user: LRoomUserInfo?) {
                if (chatMode) {
                    val activity = ActivityTracker.getTopActivity() as? ComponentActivity ?: return
                    ViewModelProvider(activity).get(LiveRoomViewModel::class.java).sendChat(content)
                } else {
                    val activity = ActivityTracker.getTopActivity() as? ComponentActivity ?: return

                    ViewModelProvider(activity).get(LiveMsgViewModel::class.java).sendMessage(user, content)
                }
            }
        })
        // The field is cleared and the bar hidden at once, without waiting for the filter result.
        editText.setText("")
        hideInput()
    }

    private fun showKeyboard() {
        resetEmojiIcon()
        KeyboardUtils.showKeyboard(editText, 100)
    }

    private fun showEmojiPanel() {
        hideKeyboard()
        binding.chatEmojiBtn.setImageResource(com.km.solrivo.R.drawable.news_ic_kb)
        // The panel flag is set 100 ms after the keyboard hide request, so the two are not shown
        // together.
        handler.postDelayed({ onEmojiPanelReady() }, 100)
    }

    private fun onEmojiPanelReady() {
        binding.showEmoji = true
    }

    private fun setReplyUser(userInfo: LRoomUserInfo) {
        roomUser = userInfo
        // The nick only goes into the hint; the typed text is left as it is.
        editText.hint = "@" + userInfo.nick + " "
        editText.setSelection(editText.text.toString().length)
        openInput(false)
    }

    private fun openInput(chat: Boolean) {
        chatMode = chat
        visibility = VISIBLE
        showKeyboard()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Whitespace-only text keeps the send button disabled.
        binding.chatAction.isEnabled = editText.text.trim().isNotEmpty()
        // Length is measured by TextFormatUtils.countLength, which need not match the character
        // count.
        if (TextFormatUtils.textWidth(s.toString()) > maxLength) {
            // setText fires afterTextChanged again, but the truncated text is within the limit, so
            // this branch does not repeat.
            editText.setText(EmojiUtil.renderSmiles(context, truncateToMax(s.toString()), 24))
            if (s.toString().isNotEmpty()) {
                val spanText = editText.text
                if (spanText is Spannable) {
                    // Puts the caret at the end of the replaced text.
                    Selection.setSelection(spanText, spanText.length)
                }
            }
            ToastUtils.show(context, LocalizedStrings.getInstance().getString(R.string.input_too_long_basic))
        }
    }

    /**
     * Binary search for the longest prefix whose width is at most maxLength; it relies on width
     * never shrinking as the prefix grows. With width 1 per character, a 5003-character text gives
     * low=0, high=5003, first mid=2502 fits, and the search settles on 5000.
     */
    private fun truncateToMax(text: String): String {
        var low = 0
        var high = text.length
        while (low < high) {
            val mid = (low + high + 1) / 2
            if (TextFormatUtils.textWidth(text.substring(0, mid)) <= maxLength) low = mid else high = mid - 1
        }
        // Drops a trailing high surrogate so a surrogate pair is never cut in half.
        if (low > 0 && Character.isHighSurrogate(text[low - 1])) low--
        return text.substring(0, low)
    }

    // OnEmojiSelectListener
    override fun onEmojiSelected(bagEmoji: EmojiUtil.BagEmoji) {
        // Choosing an emoji closes the whole input.
        hideInput()
    }

    /**
     * Returns true when the press was consumed: first the emoji panel closes, then a second press
     * hides the bar; false when already hidden.
     */
    fun handleBackPressed(): Boolean {
        if (visibility == VISIBLE) {
            if (binding.showEmoji!!) {
                binding.showEmoji = false
                return true
            }
            return hideInput()
        }
        return false
    }

    /** Whether the input is open (the room's back handling and touch interception ask this). */
    fun isShowing(): Boolean = visibility == VISIBLE

    /**
     * Resets reply state and hint so the next openInput starts as plain input; returns whether
     * anything was hidden.
     */
    fun hideInput(): Boolean {
        return if (visibility == VISIBLE) {
            visibility = GONE
            roomUser = null
            editText.hint = App.getStringRes(R.string.chat_with_us)
            hideKeyboard()
            true
        } else {
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLayoutListener()
        observeViewModel()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.edit_item_input -> showKeyboard()

            // These ids come from a different R class than the edit-text id above.
            com.km.solrivo.R.id.chat_action -> sendMessage()

            com.km.solrivo.R.id.chat_emoji_btn -> {
                // The button toggles: with the panel open it goes back to the keyboard.
                if (binding.showEmoji!!) {
                    showKeyboard()
                } else {
                    showEmojiPanel()
                }
            }

            else -> {}
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val activity = LifecycleUtils.getActivity(this) ?: return
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        if (fullHeight == 0) {
            // Uses screen height minus navigation bar height as the keyboard-free reference.
            fullHeight = DensityUtils.getScreenHeight() - DensityUtils.getNavigationBarHeight(App.getInstance())
        }
        // Keyboard height as seen from the visible frame; for example fullHeight 2000 with visible
        // bottom 1200 gives 800.
        val offset = fullHeight - visibleFrame.bottom
        if (keyboardOffset == offset) {
            return
        }
        // A change above a fifth of the height counts as a keyboard: with fullHeight 2000 the
        // threshold is 400, so an offset of 800 becomes the bottom margin, while small changes
        // such as a status bar reset it to 0.
        if (abs(offset) > fullHeight / 5) {
            //keyboard show
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = offset
            keyboardOffset = offset
            // Reassigning layoutParams requests a new layout, which calls this listener again; the
            // equality check above stops that from looping.
            layoutParams = lp
        } else {
            //keyboard hide
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = 0
            keyboardOffset = 0
            layoutParams = lp
        }
    }
}
