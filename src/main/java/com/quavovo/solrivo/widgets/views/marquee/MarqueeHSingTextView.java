/*
 * Scrolls a single-line text sideways when the text is wider than an allowed width, using an
 * Android Scroller attached to the TextView. The view watches its own text: a changed text
 * schedules updateScrollState half a second later, which measures the content and either starts
 * scrolling through resetScroll or stops it. scheduleScroll delays the very first pass by
 * scrollFirstDelay. Each later pass starts from computeScroll when the Scroller finishes, so
 * canScroll, firstScroll and scrollOffset are state shared across these calls. Direction depends
 * on ApiConfig.isRtl.
 */
package com.quavovo.solrivo.widgets.views.marquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

import config.ApiConfig;

/**
 * 跑马灯
 */
public class MarqueeHSingTextView extends HSingTextXView implements TextWatcher {
    private Scroller scroller;
    /**
     * True means a new pass may be scheduled. doScroll sets it to false while a pass runs, and
     * computeScroll only acts on a finished scroller while it is false.
     */
    private boolean canScroll = true;
    /**
     * Starting x of the next pass: 0 at first, then -width in left-to-right, or toggled between 0
     * and width in right-to-left.
     */
    private int scrollOffset = 0;
    /**
     * 第一次滚动
     */
    private boolean firstScroll = true;
    /**
     * Uses the main looper so the delayed first pass runs on the UI thread; stopScroll removes any
     * pending run.
     */
    private final Handler firstScrollHandler = new Handler(Looper.getMainLooper());
    private final Runnable firstScrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollNow(MarqueeHSingTextView.this);
        }
    };

    /***
     * 单次滚动的耗时,数值越小越快,默认3s
     */
    private int rndDuration;
    /***
     * 滚动模式,100=循环滚动,101=单次滚动
     */
    private int scrollMode;
    /***
     * 第一次滚动的延迟
     */
    private int scrollFirstDelay;
    /**
     * 是否自动滚动
     */
    private boolean autoScroll;
    /**
     * 文本长度
     */
    private float textWidth;

    /**
     * Stays 0 until setMaxViewWidth is called, so until then any content width above zero counts
     * as overflowing.
     */
    private float maxViewWidth;
    /**
     * The last text handled by afterTextChanged, kept so a repeated identical text can be skipped.
     */
    private String lastText;


    public MarqueeHSingTextView(Context context) {
        this(context, null);
    }

    public MarqueeHSingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeHSingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 定时器
     */
    private void scheduleScroll() {
        if (!canScroll) {
            return;
        }
        // Lets the TextView lay the text out past its width instead of wrapping it.
        setHorizontallyScrolling(true);
        if (scroller == null) {
            // Linear interpolation keeps the scroll speed constant; the scroller is created once
            // and reused for every pass.
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        if (firstScroll) {
            // Only the pass right after resetScroll waits; looping passes started from
            // computeScroll begin at once.
            firstScrollHandler.postDelayed(firstScrollRunnable, scrollFirstDelay);
        } else {
            doScroll();
        }
    }

    static void scrollNow(MarqueeHSingTextView tv) {
        tv.doScroll();
    }

    private void doScroll() {
        //根据文本宽度调整滚动时间
        int textWidth = measureTextWidth();
        // Left-to-right moves from scrollOffset to the text's right end. With 600 px of text, a
        // 300 px view and a 3000 ms rndDuration, the first pass goes from 0 to 600 in 3000 ms, and
        // later passes go from -300 to 600 in 4500 ms. Right-to-left always moves left by one view
        // width.
        int deltaX = -getWidth(); //rtl
        if (!ApiConfig.isRtl()) {
            deltaX = textWidth - scrollOffset;//ltr
        }
        // The duration scales with the distance, so the speed stays at one text width per
        // rndDuration; the division is done in double, then truncated to int.
        double horizontalDuration = Double.valueOf(rndDuration * Math.abs(deltaX) * 1.0 / textWidth).intValue();
        //以水平速度值开始(也可以以时间为一固定值计算出速度)
        scroller.startScroll(scrollOffset, 0, deltaX, 0, (int) horizontalDuration);
        invalidate();
        // Marks a pass as running so computeScroll waits for it to finish.
        canScroll = false;
    }

    private int measureTextWidth() {
        TextPaint paint = getPaint();
        Rect rect = new Rect();
        String txt = getText().toString();
        // Measures only the bounds of the glyphs, unlike measureContentWidth, which uses
        // measureText plus padding.
        paint.getTextBounds(txt, 0, txt.length(), rect);
        return rect.width();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // In the layout editor no attributes are read and no text watcher is added.
        if (isInEditMode()) {
            return;
        }
        // Index 0 is autoScroll (default false), 1 the first delay in ms (1000), 2 the pass
        // duration in ms (3000), and 3 the mode (100 loops, 101 runs once).
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeHSingTextView);
        rndDuration = array.getInt(2, 3000);
        scrollMode = array.getInt(3, 100);
        scrollFirstDelay = array.getInt(1, 1000);
        autoScroll = array.getBoolean(0, false);
        int gravity = getGravity();
        // Only exact CENTER or CENTER_HORIZONTAL is swapped for vertical centring, so the text is
        // not centred sideways; combined gravity values are kept.
        if ((gravity == Gravity.CENTER) || (gravity == Gravity.CENTER_HORIZONTAL)) {
            setGravity(Gravity.CENTER_VERTICAL);
        }
        array.recycle();
        setSingleLine();
        // Ellipsizing is turned off so the full text is laid out for scrolling.
        setEllipsize(null);
        //监听text
        addTextChangedListener(this);
    }

    private void updateScrollState() {
        measureContentWidth();
        // Compares the padded text width from measureContentWidth with maxViewWidth. Without
        // autoScroll, an overflowing text waits for resetScroll or restartIfOverflow.
        if (textWidth > maxViewWidth) {
            if (ApiConfig.isRtl()) {
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            if (autoScroll) {
                resetScroll();
            }
        } else {
            stopScroll();
        }
    }

    public void restartIfOverflow() {
        // Uses the width measured at the last text change and does not measure again.
        if (textWidth > maxViewWidth) {
            setEllipsize(null);
            resetScroll();
        }
    }

    public void measureContentWidth() {
        String txt;
        if (getText() == null) {
            txt = "";
        } else {
            txt = getText().toString();
        }
        textWidth = getPaint().measureText(txt) + getPaddingStart() + getPaddingEnd();
    }

    /**
     * 开启滚动
     */
    public void resetScroll() {
        // Returns to the first-pass state, so the scroll waits scrollFirstDelay again.
        scrollOffset = 0;
        canScroll = true;
        firstScroll = true;
        scheduleScroll();
    }

    /**
     * 关闭滚动
     */
    public void stopScroll() {
        firstScrollHandler.removeCallbacks(firstScrollRunnable);
        if (scroller == null) {
            return;
        }
        // Setting canScroll to true keeps computeScroll from starting another pass, and the
        // zero-length startScroll puts the scroller back at x 0.
        canScroll = true;
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Setting the same text again does nothing; only a change posts the update.
        if (lastText != null) {
            if (lastText.equals(s.toString())) {
                return;
            }
        }
        lastText = s.toString();
        // Runs 500 ms later on the view's handler; each distinct change posts one more update, and
        // earlier posts are not cancelled.
        postDelayed(MarqueeHSingTextView.this::updateScrollState, 500);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // A finished scroller while canScroll is false means a pass started by doScroll has just
        // ended.
        if (scroller.isFinished() && !canScroll) {
            // Mode 101 scrolls once, then snaps back through stopScroll.
            if (scrollMode == 101) {
                stopScroll();
                return;
            }
            canScroll = true;
            if (ApiConfig.isRtl()) {
                // Right-to-left alternates between a pass from 0 to -width and a pass from width
                // to 0.
                if (scrollOffset == 0) {
                    scrollOffset = getWidth();
                } else {
                    scrollOffset = 0;
                }
            } else {
                // Later left-to-right passes start one view width off to the left, so the text
                // enters from the right edge.
                scrollOffset = -1 * getWidth();
            }
            // Later passes skip the first-scroll delay.
            firstScroll = false;
            scheduleScroll();
        }
    }


    public int getRndDuration() {
        return rndDuration;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /**
     * Given in pixels; compared with the padded text width in updateScrollState and
     * restartIfOverflow.
     */
    public void setMaxViewWidth(int maxViewWidth) {
        this.maxViewWidth = maxViewWidth;
    }

    /**
     * 单次滚动的耗时,数值越小越快,默认3s
     */
    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    /**
     * 设置第一次滚动延迟
     */
    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    /**
     * 设置滚动模式,100=循环滚动,101=单次滚动
     */
    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

}
