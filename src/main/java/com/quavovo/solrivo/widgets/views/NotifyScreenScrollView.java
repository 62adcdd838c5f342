/*
 * Adds a scroll callback to a ScrollView. Each scroll change first updates the base class and then
 * passes the new and old left and top offsets to one optional listener set through
 * setOnScreenScroll.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动事件监听
 */
public class NotifyScreenScrollView extends ScrollView {
    private OnScreenScrollListener screenScrollListener;

    public NotifyScreenScrollView(Context context) {
        super(context);
    }

    public NotifyScreenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyScreenScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling works as usual. Setting null removes the callback, and a
        // second set replaces the first.
        if (screenScrollListener != null) {
            screenScrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScreenScroll(OnScreenScrollListener screenScrollListener) {
        this.screenScrollListener = screenScrollListener;
    }

    public interface OnScreenScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }


}
