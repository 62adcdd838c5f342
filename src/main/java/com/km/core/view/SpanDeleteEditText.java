package com.km.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text where a backspace right after a replaced span (an inserted @mention or an emoji
 * image) deletes the whole span at once instead of one character of it. Hardware keys and soft
 * keyboards that send deleteSurroundingText are both handled.
 */
public class SpanDeleteEditText extends AppCompatEditText {

    public SpanDeleteEditText(Context context) {
        super(context);
    }

    public SpanDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes the span that ends at the cursor, with its text. Returns false (nothing done) when
     * text is selected or no span ends there.
     */
    private boolean deleteSpanBeforeCursor() {
        Editable text = getText();
        if (text == null) {
            return false;
        }
        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);
        if (start != end || start <= 0) {
            return false;
        }
        ReplacementSpan[] spans = text.getSpans(start - 1, start, ReplacementSpan.class);
        for (ReplacementSpan span : spans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd == start && spanStart < spanEnd) {
                text.removeSpan(span);
                text.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteSpanBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteSpanBeforeCursor()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteSpanBeforeCursor()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
