package com.quavovo.solrivo.widgets.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.TextFormatUtils;

/**
 * Keeps an input within a maximum length, counted in bytes (as the server counts a nick) or in
 * characters, by cutting what is typed beyond it.
 */
public class LengthLimitWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxLength;
    private final boolean countBytes;

    public LengthLimitWatcher(EditText editText, int maxLength, boolean countBytes) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.countBytes = countBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int end = s.length();
        while (end > 0 && length(s.subSequence(0, end).toString()) > maxLength) {
            end--;
        }
        if (end < s.length()) {
            s.delete(end, s.length());
            editText.setSelection(end);
        }
    }

    private int length(String text) {
        return countBytes ? TextFormatUtils.textWidth(text) : text.length();
    }
}
