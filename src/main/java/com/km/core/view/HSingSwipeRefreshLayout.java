/*
 * Wraps SmartRefreshLayout with its own no-argument OnRefreshListener and a boolean setRefreshing.
 * Both setters wrap the callback in a library listener that ignores the layout argument. A null
 * listener still registers a wrapper, which then does nothing on refresh.
 */
package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HSingSwipeRefreshLayout extends SmartRefreshLayout {

    public HSingSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HSingSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Deprecated
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        // 注册到 SmartRefreshLayout 自身的刷新监听
        setOnRefreshListener(it -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void setRefreshListener(@Nullable OnRefreshListener listener) {
        setOnRefreshListener(it -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            setStateRefreshing(true);
        } else {
            // Passing false ends an ongoing refresh through the library's finishRefresh.
            finishRefresh();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
