/*
 * An edit text that keeps its parent from intercepting touches while its text can scroll, and
 * hands touches back once the scroll reaches either end. onMeasure computes scrollable through
 * isContentScrollable, which also stores scrollRange. onScrollChanged compares each new offset
 * with scrollRange and 0, and on a match sets interceptingTouch. dispatchTouchEvent then turns the
 * rest of that gesture into ACTION_CANCEL, and the next ACTION_DOWN clears the flag.
 */
package com.km.core.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * desc   : 内容可滚动时阻止父布局拦截触摸事件，滚到顶部或底部后交还给父布局
 */
public class EditTextWithScrollView extends SpanDeleteEditText {
    /**
     * Layout height minus visible text height, written on each measure pass and read by
     * onScrollChanged.
     */
    private int scrollRange;
    private boolean interceptingTouch = false;
    private boolean scrollable;

    public EditTextWithScrollView(Context context) {
        super(context);
        initView();
    }


    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    private boolean isContentScrollable() {
        int scrollY = getScrollY();
        Layout layout = getLayout();
        int padding = getCompoundPaddingTop() + getCompoundPaddingBottom();
        int viewRange = getHeight() - padding;
        // With a 500 px layout in a 300 px view that has 20 px of compound padding, viewRange is
        // 280 and scrollRange is 220. Text shorter than the view gives a negative range.
        scrollRange = layout.getHeight() - viewRange;
        if (scrollRange == 0) {
            return false;
        } else {
            // With a negative range, scrollY 0 fails both tests, so short text reports not
            // scrollable. With range 220, any offset from 0 to 218 passes the second test.
            return (scrollY > 0) || (scrollY < scrollRange - 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the parent blocked again from intercepting.
            interceptingTouch = false;
        }
        if (interceptingTouch) {
            // Changes the event in place, so the rest of a gesture that reached an end arrives at
            // the widget as a cancel.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    // 在测量阶段判断是否可滚动
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollable = isContentScrollable();
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        //view滚到顶部或底部时把事件交还给父布局
        if (newY == scrollRange || newY == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            // Sets the flag that dispatchTouchEvent uses to cancel the remaining events of this
            // gesture.
            interceptingTouch = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = super.onTouchEvent(event);

        if (scrollable) {
            if (!interceptingTouch) {
                // Runs after super so the parent is blocked only after the edit text has handled
                // the event.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return returnValue;
    }
}
