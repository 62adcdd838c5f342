/*
 * A RelativeLayout that finds its EditText after inflation and forwards that EditText's
 * TextWatcher events to one TextChangeListener. Its text, hint, size and scale methods pass
 * straight through to the EditText, so they can be used only after onFinishInflate has set
 * editText.
 */
package com.km.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.util.LocalizedStrings;

import com.km.core.R;

/**
 * Text editing area component on the chat screen.
 */
public class EditItem extends RelativeLayout {

    public EditText editText;
    /**
     * One listener at a time; setTextListener replaces the previous one.
     */
    private TextChangeListener textListener;

    public EditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditItem(Context context) {
        super(context);
    }

    public EditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextListener(TextChangeListener listener) {
        this.textListener = listener;
    }

    public EditText getEditText() {
        return this.editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = findViewById(R.id.edit_item_input);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Each forwarded event checks the listener at call time, so a listener set after inflation
        // still receives every later change.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textListener != null) {
                    textListener.afterTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                if (textListener != null) {
                    textListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (textListener != null) {
                    textListener.onTextChanged(s, start, before, count);
                }
            }
        });
    }

    public void setHint(int resId) {
        // A resource id of 0 clears the hint instead of looking up a string.
        if (resId == 0) {
            setHint(null);
        } else {
            // The hint string comes from LocalizedStrings, not from the EditText's own resource
            // lookup.
            CharSequence text = LocalizedStrings.getInstance().getString(resId);
            setHint(text);
        }
    }

    public void setHint(CharSequence text) {
        this.editText.setHint(text);
    }

    public void setText(int resId) {
        // Unlike setHint(int), this resolves the id through the EditText itself, not through
        // LocalizedStrings.
        this.editText.setText(resId);
    }

    public void setText(CharSequence text) {
        this.editText.setText(text);
    }

    public void setTextScaleX(float scaleX) {
        this.editText.setTextScaleX(scaleX);
    }

    public void setTextSize(float fontSizePx) {
        // The size is in raw pixels, not sp, so the caller must convert from dp or sp first.
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
    }

    /**
     * Mirrors the three TextWatcher callbacks, so an implementer receives the same arguments the
     * EditText reports.
     */
    public interface TextChangeListener {
        void afterTextChanged(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

}
