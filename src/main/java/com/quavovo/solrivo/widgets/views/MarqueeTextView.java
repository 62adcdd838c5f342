/*
 * A single-line text view that scrolls its content leftward on a background thread. onDraw paints
 * the text, with each TextSegment overlaid in the highlight paint at its x, into a bitmap once,
 * then draws that bitmap at scrollX. A thread started on attach lowers scrollX about every 20 ms
 * and posts a redraw. Detaching stops the thread and recycles the bitmap, which onDraw rebuilds on
 * its next call.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.km.tim.R;

import java.util.ArrayList;

import util.DensityUtils;

public class MarqueeTextView extends View implements Runnable {

    /**
     * One density-independent pixel per frame, converted to pixels once when the class loads.
     */
    public static final int scrollStep = DensityUtils.dp2px(1.0f);

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private String scrollText;
    private String text = "";
    private TextPaint textPaint;
    private TextPaint highlightPaint;
    private float textWidth;
    private float baselineY;
    private int scrollX = 0;
    private volatile boolean detached;
    /**
     * volatile so run, on its own thread, sees a detach or a replacement thread set on the UI
     * thread.
     */
    private volatile Thread scrollThread;
    private int resetX;
    private Bitmap cache;
    private RectF bounds;
    private ArrayList<TextSegment> segments = new ArrayList<>();

    public class TextSegment {
        public float x;
        public String text;
    }

    private void initPaints() {
        scrollText = "";
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.light_color));
        textPaint.setTextSize(DensityUtils.dp2px(11.3f));
        highlightPaint = new TextPaint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getResources().getColor(R.color.avatar_gold_yellow));
        highlightPaint.setTextSize(DensityUtils.dp2px(11.3f));
        bounds = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // A new scroll thread starts on each attach and ends once detached is set or a newer thread replaces it.
        scrollThread = new Thread(this);
        scrollThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (cache != null && !cache.isRecycled()) {
            cache.recycle();
            cache = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE) return;
        if (!TextUtils.isEmpty(text)) {
            if (cache == null) {
                // Sized textWidth by the view height; built once and reused until
                // onDetachedFromWindow recycles it.
                cache = Bitmap.createBitmap((int) textWidth, getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cacheCanvas = new Canvas(cache);
                cacheCanvas.drawText(text, 0, text.length(), 0, baselineY, textPaint);
                for (TextSegment segment : segments) {
                    cacheCanvas.drawText(segment.text, 0, segment.text.length(), segment.x, baselineY, highlightPaint);
                }
            }

            canvas.drawBitmap(cache, scrollX, 0, textPaint);
        }
    }

    @Override
    public void run() {
        // A thread exits once it is no longer the current scrollThread, so a reattach leaves only
        // one running.
        while (!detached && scrollThread == Thread.currentThread()) {
            long startTime = System.currentTimeMillis();
            scrollX -= scrollStep;
            // Near zero a frame skips the 20 ms pause: with scrollStep 3, scrollStep / 2 is 1, so
            // only scrollX from −1 to 1 takes the else branch.
            if (scrollX < -scrollStep / 2 || scrollX > scrollStep / 2) {
                // Wraps once the text and the scrollText gap have both passed: with textWidth 200
                // and a 50-pixel gap, scrollX resets below −250.
                if (scrollX < (-textWidth - textPaint.measureText(scrollText, 0, scrollText.length()))) {
                    scrollX = resetX;
                }
                long elapse = System.currentTimeMillis() - startTime;
                try {
                    // If the frame took more than 20 ms the argument is negative, so Thread.sleep
                    // throws IllegalArgumentException, and the catch lets the loop go on without a
                    // pause.
                    Thread.sleep(20 - elapse);
                } catch (Exception ignored) {
                }
                postInvalidate();
            } else {
                try {
                    Thread.sleep(0);
                } catch (Exception ignored) {
                }
                postInvalidate();
            }
        }
        // Resets the position so the next drawing starts at x 0.
        scrollX = 0;
    }
}
