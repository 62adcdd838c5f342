/*
 * A FrameLayout with a per-gesture intercepted flag. When needHandle is true and the flag is set,
 * onTouchEvent consumes every event. Each ACTION_DOWN seen in onInterceptTouchEvent clears the
 * flag. With needHandle false, both touch methods behave like a plain FrameLayout. Watch views are
 * collected in a list that the shown touch code does not read.
 */
package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class InterceptFrameLayout extends FrameLayout {
    private boolean intercepted;
    private boolean needHandle = true;
    /**
     * setWatchView appends rather than replaces, so repeated calls build up entries, duplicates
     * included.
     */
    private final List<View> watchViews = new ArrayList<>();

    public void setWatcher(Watcher watcher) {
    }

    public void addWatchView(View watchView) {
        this.watchViews.add(watchView);
    }

    public void setWatchView(View watchView) {
        this.addWatchView(watchView);
    }

    public void setNeedHandle(boolean needHandle) {
        this.needHandle = needHandle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.needHandle) {
            return super.onInterceptTouchEvent(event);
        } else {
            // The flag resets at the start of each gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Clearing the flag only on ACTION_DOWN keeps its value for every later event of
                // the same gesture.
                this.intercepted = false;
            }

            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.needHandle) {
            return super.onTouchEvent(event);
        } else {
            // While the flag is set, every event is reported as handled without reaching
            // FrameLayout's handling.
            return this.intercepted ? true : super.onTouchEvent(event);
        }
    }

    public InterceptFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface Watcher {
        boolean isChatInputShowing();
    }
}
