/*
 * Builds the chat screen's bottom input bar from chat_bottombar: an edit box, an action (send)
 * button, an emoji toggle, an emoji panel, a function panel, a keyboard-height placeholder and a
 * danmu check box. Typed text reaches afterTextChanged through EditItem's listener, which enables
 * or disables the send button and reverts input that goes past maxWords. A send from the IME or
 * the button passes the trimmed text through SensitiveWordFilter, then to ChatCallback.onSendText.
 * One integer inputMode decides which of the keyboard placeholder and the two panels is visible.
 * KeyboardHelper reports keyboard changes once setContextAndView has been called with a
 * BasicActivity; the reported height is saved and applied to all three views.
 */
package com.km.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.preferences.AppPreferences;
import toast.ToastUtil;
import app.util.ClickThrottle;
import app.util.DisplayUtils;
import app.util.InputUtils;
import app.util.KeyboardHelper;
import app.util.LocalizedStrings;
import app.util.SensitiveWordFilter;
import app.util.TextFormatUtils;

import callbacks.ResultCallback;

import com.km.core.R;
import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.core.view.emoji.EmojiEditText;
import com.km.core.view.emoji.EmojiPanelLayout;
import com.km.core.view.emoji.EmojiUtil;
import com.quavovo.solrivo.widgets.views.EmojiLayout;

/**
 * 聊天页面底部输入控件.
 */
public class ChatInputLayout extends LinearLayout
        implements View.OnClickListener, View.OnTouchListener,
        EditItem.TextChangeListener, CompoundButton.OnCheckedChangeListener, KeyboardHelper.KeyboardCallback {

    /**
     * Replaced by setContextAndView, which casts it to BasicActivity when registering keyboard
     * events.
     */
    private Context context;

    private int actionType = 101; // Action button type; 101 is the send-message action
    public ImageView emojiButton;//Emoji button
    public ImageView actionButton;

    private boolean keyboardShown = false; // Is the keyboard displayed?

    public EmojiPanelLayout emojiPanel;

    /**
     * Written only by afterTextChanged, from the trimmed text.
     */
    private boolean hasText;
    // Text function switch button
    private boolean functionEnabled;
    private IMFunsInputView funsInputView; // More function panel

    private CheckBox danmuCheckBox;

    /**
     * Given the new inputMode whenever showKeyboard, showEmojiPanel or hideInput runs, or when the
     * keyboard closes with no panel open.
     */
    private ResultCallback inputStateCallback;

    // 0: text, 1: keyboard, 2: emoji panel, 3: function panel
    private int inputMode = 0;

    public EditItem editItem;
    public EmojiEditText contentEditView;
    public ConstraintLayout inputRow;
    public View keyboardView;

    /**
     * Snapshot taken before each edit; afterTextChanged restores it when the new text exceeds
     * maxWords.
     */
    private String lastText = "";

    /**
     * True only while inputMode is 2; the emoji button uses it to choose between opening the
     * keyboard and opening the panel.
     */
    private boolean emojiMode = false;

    /**
     * Height in px shared by the panels and placeholder; it starts from the saved keyboard_height,
     * or 264dp when none was saved.
     */
    private int keyboardHeight;

    /**
     * The maximum text width that can be entered.
     */
    private int maxWords = 5000;

    /**
     * Null until setReply; it is passed unchanged to onSendText.
     */
    private UserInfo replyUser;

    private ChatCallback chatCallback;

    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates into this view, so each findViewById below depends on the ids in
        // chat_bottombar.
        LayoutInflater.from(context).inflate(R.layout.chat_bottombar, this);

        editItem = findViewById(R.id.chat_bottombar_edit);
        // A plain single-line text class, paired with IME_ACTION_SEND so the keyboard offers a
        // send key instead of a new line.
        editItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        editItem.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        editItem.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; any other action returns false and keeps the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        funsInputView = findViewById(R.id.mIMFunsInputView);

        // The touch listener returns false, so the EditText still handles the touch for focus and
        // caret placement.
        editItem.getEditText().setOnTouchListener(this);
        editItem.setTextListener(this);//Listens for changes in the text box content.

        inputRow = findViewById(R.id.chat_bottombar_input_rl);
        inputRow.setOnClickListener(this);

        keyboardView = findViewById(R.id.vKeyboard);

        // Looked up by the same id EditItem uses for its own EditText.
        contentEditView = findViewById(R.id.edit_item_input);
        // 14dp is converted to px here because the size unit passed is COMPLEX_UNIT_PX.
        contentEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(14));
        contentEditView.setTextColor(this.getResources().getColor(R.color.font_black));
        contentEditView.setHint(LocalizedStrings.getInstance().getString(R.string.im_send_msg));
        contentEditView.setBackgroundResource(R.drawable.shape_f8f8f8_r21);
        actionButton = findViewById(R.id.chat_bottombar_action);
        actionButton.setOnClickListener(this);

        emojiButton = findViewById(R.id.chat_bottombar_emoji_btn);
        emojiButton.setOnClickListener(this);

        emojiPanel = findViewById(R.id.mEmojiPanelLayout);
        emojiPanel.setEditText(editItem.getEditText());
        emojiPanel.setBigEmojiCallback(null);
        danmuCheckBox = findViewById(R.id.chat_bottombar_tanmu_cb);
        danmuCheckBox.setOnCheckedChangeListener(this);

        // Same key that onKeyboardStateChanged writes, so a height learned earlier is reused.
        keyboardHeight = AppPreferences.getInstance().getInt2("keyboard_height", DisplayUtils.dpToPx(264));
    }

    /**
     * Gives the emoji panel, the function panel and the keyboard placeholder the same height. The
     * casts require each one to be a direct child of a LinearLayout; otherwise a
     * ClassCastException is thrown.
     */
    private void applyKeyboardHeight() {
        LayoutParams paramsEmoji = (LayoutParams) emojiPanel.getLayoutParams();
        paramsEmoji.height = keyboardHeight;
        emojiPanel.setLayoutParams(paramsEmoji);

        LayoutParams paramsFun = (LayoutParams) funsInputView.getLayoutParams();
        paramsFun.height = keyboardHeight;
        funsInputView.setLayoutParams(paramsFun);

        LayoutParams paramsKeyboard = (LayoutParams) keyboardView.getLayoutParams();
        paramsKeyboard.height = keyboardHeight;
        keyboardView.setLayoutParams(paramsKeyboard);
    }

    public void setHintText(String hint) {
        editItem.setHint(hint);
    }


    /**
     * Needs a BasicActivity, or the cast throws. This is also the first place the saved keyboard
     * height is applied to the panels.
     */
    public void setContextAndView(Context activity) {
        this.context = activity;
        KeyboardHelper.register((BasicActivity) this.context, this);
        applyKeyboardHeight();
    }

    /**
     * Receives the filtered text of each send and the closing of the input panels.
     */
    public void setChatCallback(ChatCallback callback) {
        this.chatCallback = callback;
    }

    /**
     * Shows the danmu check box.
     */
    public void setDanmuCallback(DanmuCallback callback) {
        danmuCheckBox.setVisibility(VISIBLE);
    }

    /**
     * Set Big Emoji Click Callback
     */
    public void setBigEmojiCallBack(EmojiLayout.OnEmojiSelectListener bigEmojiCallback) {
        if (emojiPanel != null) {
            emojiPanel.setBigEmojiCallback(bigEmojiCallback);
            // Refreshes only after both setters, so the panel is rebuilt with the new callback and
            // frequency together.
            emojiPanel.setEmojiSendFrequency(0);
            emojiPanel.refresh();
        }
    }

    /**
     * Set the type of action button.
     *
     * @param actionType 101 for sending the message.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
        // Any type other than 101 enables the button. Type 101 enables it only when functions are
        // on here, and afterTextChanged later enables it once text is present.
        actionButton.setEnabled(actionType != 101 || functionEnabled);
    }

    public void setEnableFunction(boolean enable) {
        this.functionEnabled = enable;
        funsInputView.setFunctionEnable(functionEnabled);
        // With functions on, the button shows the function icon and stays enabled even when the
        // text is empty.
        if (functionEnabled) {
            setSendEnabled();
        } else {
            actionButton.setBackgroundResource(R.drawable.selector_send_btn);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_bottombar_action) {
            sendMessage();
        } else if (v.getId() == R.id.chat_bottombar_emoji_btn) {
            // A tap inside the throttle window is dropped, so a double tap cannot open and close
            // the panel at once.
            if (ClickThrottle.INSTANCE.isRapidClick()) {
                return;
            }
            if (emojiMode) {
                showKeyboard();
            } else {
                showEmojiPanel();
            }
        }
    }

    /**
     * button to send message
     */
    private void sendMessage() {
        if (actionType == 101)//Only the send-message action type sends
        {
            String text = editItem.getText().trim();
            // Empty text with functions on enters this branch but returns below without filtering
            // or clearing; only empty text with functions off disables the button.
            if (!TextUtils.isEmpty(text) || functionEnabled) {
                danmuCheckBox.isChecked();

                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The trimmed text is already held in a local, so clearing the box afterwards does
                // not change what the filter receives.
                SensitiveWordFilter.Companion.getInstance().filterSensitiveWords(text, (isSensitive, content) -> {
                    onSendResult(isSensitive, content);
                });
                danmuCheckBox.setChecked(false);
                // Clearing fires afterTextChanged, which disables the button again when functions
                // are off.
                editItem.setText("");
            } else {
                actionButton.setEnabled(false);
            }
        }
    }

    /**
     * The filtered text goes to the chat callback, with the user being replied to (null for none),
     * whether or not sensitive words were masked.
     */
    private void onSendResult(boolean isSensitive, String content) {
        if (chatCallback != null) {
            chatCallback.onSendText(replyUser, content);
        }
    }

    public EmojiEditText getContentEditView() {
        return contentEditView;
    }

    public IMFunsInputView getIMFunsInputView() {
        return funsInputView;
    }

    /**
     * Set the background button
     */
    private void setSendEnabled() {
        // Enables the button and shows the function and emoji icons; used when functions are on
        // and the box is empty.
        actionButton.setEnabled(true);
        actionButton.setBackgroundResource(R.drawable.ic_im_fun_press);
        emojiButton.setBackgroundResource(R.drawable.ic_im_emoji_pressed);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (actionType == 101) {
            // Trimming means whitespace-only input counts as empty and does not enable sending.
            boolean isEmpty = editItem.getText().trim().isEmpty();
            hasText = !isEmpty;
            if (hasText) {
                actionButton.setEnabled(true);
                if (functionEnabled) {
                    actionButton.setBackgroundResource(R.drawable.selector_send_btn);
                }
            } else if (!functionEnabled) {
                actionButton.setEnabled(false);
            } else {
                setSendEnabled();
            }
        }
        // The limit is checked with TextFormatUtils.textWidth, not the character count. The
        // restored lastText is rendered with emoji at size 24, and setText re-enters this method
        // through the watcher.
        if (s != null && TextFormatUtils.textWidth(s.toString()) > maxWords) {
            editItem.setText(EmojiUtil.renderSmiles(getContext(), lastText, 24));
            if (lastText.length() > 0) {
                CharSequence text = editItem.getEditText().getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
            ToastUtil.show(getContext(), LocalizedStrings.getInstance().getString(R.string.input_too_long_basic));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit, including the restoring setText above, so it always holds the
        // text just before the latest change.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch-down switches to keyboard mode; returning false leaves the rest of
        // the gesture to the EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showKeyboard();
        }
        return false;
    }

    @Override
    public boolean onKeyboardStateChanged(boolean shown, int height) {
        this.keyboardShown = shown;
        if (shown) {//keyboard is already opened
            // A newly reported height is saved and applied at once. For example, a real keyboard
            // of 300 px replaces the 264dp default for the panels and for later launches.
            if (height != keyboardHeight) {
                AppPreferences.getInstance().setInt("keyboard_height", height);
                keyboardHeight = height;
                applyKeyboardHeight();
            }
            keyboardView.setVisibility(VISIBLE);
        } else {// Keyboard closed state
            // applyInputMode hides the keyboard when a panel opens, so this close is ignored while
            // a panel is showing; otherwise opening the emoji panel would reset the mode to 0.
            if (emojiPanel.getVisibility() == GONE && funsInputView.getVisibility() == GONE) {//emoji panel or function panel is not displayed
                keyboardView.setVisibility(GONE);
                emojiMode = false;
                emojiButton.setBackgroundResource(R.drawable.ic_im_emoji_pressed);
                inputMode = 0;
                if (inputStateCallback != null) {
                    inputStateCallback.onResult(inputMode);
                }
            }
        }
        return false;
    }

    public void showKeyboard() {
        // The callback hears the new mode before the views change.
        inputMode = 1;
        if (inputStateCallback != null) {
            inputStateCallback.onResult(inputMode);
        }
        applyInputMode();
    }

    public void showEmojiPanel() {
        inputMode = 2;
        if (inputStateCallback != null) {
            inputStateCallback.onResult(inputMode);
        }
        applyInputMode();
    }

    /**
     * Sets every view from inputMode: modes 1, 2 and 3 show exactly one of the placeholder, the
     * emoji panel and the function panel, and mode 0 shows none.
     */
    private void applyInputMode() {
        emojiMode = inputMode == 2;

        keyboardView.setVisibility(inputMode == 1 ? VISIBLE : GONE);
        funsInputView.setVisibility(inputMode == 3 ? VISIBLE : GONE);
        emojiPanel.setVisibility(inputMode == 2 ? VISIBLE : GONE);

        // Any mode other than 1 takes focus off the edit box, matching the keyboard being hidden
        // below.
        if (inputMode != 1 && this.editItem != null && this.editItem.getEditText() != null) {
            this.editItem.getEditText().clearFocus();
        }

        if (this.inputMode == 2) {
            emojiButton.setBackgroundResource(R.drawable.ic_input_keyboard);
        } else {
            emojiButton.setBackgroundResource(R.drawable.ic_im_emoji_pressed);
        }

        if (this.inputMode == 1) {
            // The keyboard is requested 100 ms later through InputUtils; every other mode hides it
            // right away.
            InputUtils.showKeyboardDelayed(this.editItem.getEditText(), 100);
        } else {
            InputUtils.hideKeyboard(this.editItem.getEditText());
        }
    }

    /**
     * Closes the keyboard and both panels (mode 0) and tells the callbacks so.
     */
    public void hideInput() {
        inputMode = 0;
        if (inputStateCallback != null) {
            inputStateCallback.onResult(inputMode);
        }
        applyInputMode();
        // Only this explicit close calls onInputPanelClosed; a keyboard closing on its own does
        // not.
        if (chatCallback != null) {
            chatCallback.onInputPanelClosed();
        }
    }

    /**
     * Empties the input box; the hint and the reply target stay.
     */
    public void clearInput() {
        editItem.setText("");
    }

    public void setMaxWords(int maxWords) {
        this.maxWords = maxWords;
    }

    public void setReply(UserInfo userInfo) {
        this.replyUser = userInfo;
        String hintText = replyUser.nick;
        contentEditView.setHint("@" + hintText + " ");
        contentEditView.setSelection(contentEditView.getText().toString().length());
        InputUtils.showKeyboardDelayed(contentEditView, 100);
        this.setVisibility(VISIBLE);
    }

    public void setInputStateChangeCallback(ResultCallback inputStateChangeCallback) {
        this.inputStateCallback = inputStateChangeCallback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swaps the hint between the danmu text and the normal chat text whenever the box is
        // ticked or unticked.
        contentEditView.setHint(isChecked ? LocalizedStrings.getInstance().getString(R.string.danmu_hint) : LocalizedStrings.getInstance().getString(R.string.chat_with_us));
        contentEditView.requestLayout();
    }

    /**
     * Callback interface.
     */
    public interface ChatCallback {
        /**
         * @param info  the user being replied to, or null
         * @param texts the sent text after the sensitive-word filter
         */
        void onSendText(UserInfo info, String texts);

        void onInputPanelClosed();
    }

    public interface DanmuCallback {

    }
}
