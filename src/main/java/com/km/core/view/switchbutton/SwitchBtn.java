package com.km.core.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the settings rows (fans notice of the live start page, who may speak in a
 * live room, do-not-disturb of a private chat). A tap flips it and tells the
 * {@link OnCheckedChangeListener}; {@link #setCheck} only shows a state and tells no one, so a
 * caller can put the switch back after a failed request. The touch listener hears every touch,
 * also while the switch is disabled.
 */
public class SwitchBtn extends FrameLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchBtn view, boolean isChecked);
    }

    public interface OnTouchListener {
        void onTouch();
    }

    private final SwitchCompat switchView;
    private OnCheckedChangeListener checkedChangeListener;
    private OnTouchListener mOnTouchListener;
    private boolean settingQuietly = false;

    public SwitchBtn(Context context) {
        this(context, null);
    }

    public SwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            if (!settingQuietly && checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, isChecked);
            }
        });
    }

    public boolean getCheck() {
        return switchView.isChecked();
    }

    /** Shows [check] without telling the listener. */
    public void setCheck(boolean check) {
        settingQuietly = true;
        switchView.setChecked(check);
        settingQuietly = false;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setmOnTouchListener(OnTouchListener listener) {
        mOnTouchListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mOnTouchListener != null) {
            mOnTouchListener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
